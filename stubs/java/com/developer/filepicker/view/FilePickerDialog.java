/*
 * Stand-in for the file picker library's dialog (renamed, not on Maven Central): browses folders
 * from the configured one. Choosing a folder opens it; choosing a file marks it. The positive
 * button (label m) hands the marked files, or in folder mode the open folder, to the listener g;
 * the negative one (label n) closes.
 */
package com.developer.filepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import listener.FileSelectListener;
import picker.PickerConfig;

/**
 * Keeps the open folder in current and the marked files as paths in an ordered set that is kept
 * when the folder changes. In selectionMode 0 at most one file stays marked, and choosing a marked
 * file again unmarks it. With selectionType 1 only folders are listed, and the positive button
 * hands over the open folder when nothing is marked. The first entry is the parent, shown as "..",
 * except at the configured root.
 */
public class FilePickerDialog extends Dialog {

    public String n = "Cancel";
    public String m = "Select";
    public FileSelectListener g;

    private final PickerConfig config;
    private final TextView path;
    private final ListView list;
    private final Button positive;
    private final Button negative;
    private final List<File> entries = new ArrayList<>();
    private final Set<String> marked = new LinkedHashSet<>();
    private File current;

    public FilePickerDialog(Context context, PickerConfig config) {
        super(context);
        this.config = config;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        path = new TextView(context);
        list = new ListView(context);
        positive = new Button(context);
        negative = new Button(context);
        root.addView(path);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(buttons);
        setContentView(root);
        list.setOnItemClickListener((parent, view, position, id) -> choose(entries.get(position)));
        negative.setOnClickListener(v -> dismiss());
        positive.setOnClickListener(v -> {
            String[] files = config.selectionType == 1 && marked.isEmpty()
                    ? new String[]{current.getPath()} : marked.toArray(new String[0]);
            if (g != null) {
                g.onSelectedFilePaths(files);
            }
            dismiss();
        });
        open(config.offset.isDirectory() ? config.offset : config.errorDir);
    }

    @Override
    public void show() {
        positive.setText(m);
        negative.setText(n);
        super.show();
    }

    private void choose(File file) {
        if (file.isDirectory()) {
            open(file);
            return;
        }
        if (config.selectionMode == 0) {
            marked.clear();
        }
        if (!marked.remove(file.getPath())) {
            marked.add(file.getPath());
        }
        show(current);
    }

    private void open(File dir) {
        current = dir;
        entries.clear();
        File parent = dir.getParentFile();
        if (parent != null && !dir.equals(config.root)) {
            entries.add(parent);
        }
        File[] files = dir.listFiles(f -> f.isDirectory() || (config.selectionType != 1 && accepted(f)));
        if (files != null) {
            Arrays.sort(files);
            entries.addAll(Arrays.asList(files));
        }
        show(dir);
    }

    private void show(File dir) {
        path.setText(dir.getPath());
        List<String> names = new ArrayList<>();
        for (File f : entries) {
            String name = f.equals(dir.getParentFile()) ? ".." : f.getName() + (f.isDirectory() ? "/" : "");
            names.add((marked.contains(f.getPath()) ? "* " : "") + name);
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    private boolean accepted(File file) {
        if (config.extensions == null) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String ext : config.extensions) {
            if (name.endsWith("." + ext.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
