/*
 * Turns a folder of SVG stroke-animation files into character templates of sampled, normalized
 * points, and writes those templates to a binary file and reads them back. parseFromSvgsFolder
 * hands each matching file to parseSingleSvg. That method pulls the stroke paths, samples each one
 * through parseSvgPathData and the command handlers, and adds the points to one running list. It
 * then reorders strokes by their animation delay and scales the points. saveTemplates and
 * loadTemplates share one big-endian layout: a template count, then for each template the string,
 * stroke count, point pairs and stroke end indices.
 */
package com.ixnenex.vod.utils;

import android.util.Log;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 模板工具
 */
public class MakeMeAHanziSvgConverter {
    private static final String TAG = "SVGConverter";

    // 归一化缩放系数（归一化到[-1,1]）
    private static final float NORMALIZATION_SCALE = 2.0f;

    // 采样步长：0.5个路径单位/步
    private static final float SAMPLING_STEP = 0.5f;

    // 预编译数字文件名正则（只匹配纯数字.svg，如11904.svg）
    private static final Pattern CHARACTER_PATTERN = Pattern.compile("(\\d+)\\.svg");
    // 匹配动画延迟的正则
    private static final Pattern ANIMATION_DELAY_PATTERN = Pattern.compile(
            "animation-delay:\\s*(\\d+\\.?\\d*)s"
    );
    // 匹配路径参数中的数字（含负号和小数）
    private static final Pattern PATH_NUMBER_PATTERN = Pattern.compile("-?\\d+\\.?\\d*");

    /**
     * Holds one stroke's animation delay and its slice of the unsorted points list, so that after
     * sorting by delay the slice can still be found and copied out.
     */
    public static class StrokeDelayInfo {
        float delay;        // 延迟时间
        int startIndex;     // 在原始points中的起始索引
        int pointCount;     // 点数

        public StrokeDelayInfo(float delay, int startIndex, int pointCount) {
            this.delay = delay;
            this.startIndex = startIndex;
            this.pointCount = pointCount;
        }
    }


    /**
     * 单个汉字模板
     */
    public static class CharacterTemplate {
        public String character;                 // 汉字字符
        public int strokeCount;                 // 笔画数量
        public List<Point> points = new ArrayList<>(); // 所有笔画采样点（连续存储）
        /**
         * Each index is inclusive, so stroke k covers points strokeEnds[k-1]+1 through
         * strokeEnds[k], and the first stroke starts at 0.
         */
        public List<Integer> strokeEnds = new ArrayList<>(); // 每个笔画最后一个点在points中的索引
    }


    /**
     * 2D点
     */
    public static class Point {
        public float x;
        public float y;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }


    /**
     * 解析svgs文件夹所有SVG文件并转换为.template格式
     */
    public List<CharacterTemplate> parseFromSvgsFolder(String svgsFolderPath) {
        // The result is returned empty rather than null when the folder is missing or has no
        // matching files.
        List<CharacterTemplate> templates = new ArrayList<>();
        File svgsDir = new File(svgsFolderPath);

        // 1. 校验svgs文件夹是否存在且非空
        if (!svgsDir.exists() || !svgsDir.isDirectory()) {
            Log.e(TAG, "svgs文件夹不存在或非法：" + svgsFolderPath);
            return templates;
        }

        // 2. 筛选符合条件的SVG文件（文件名纯数字，如11904.svg）
        File[] svgFiles = svgsDir.listFiles((dir, name) -> name != null && name.matches("\\d+\\.svg"));

        // listFiles returns null on an I/O error, and a folder with no matching names gives a
        // zero-length array; both stop here with an empty result.
        if (svgFiles == null || svgFiles.length == 0) {
            Log.e(TAG, "svgs文件夹无有效SVG文件（需符合数字.svg格式，如11904.svg）");
            return templates;
        }

        // 3. 逐个解析SVG文件
        for (File svgFile : svgFiles) {
            try {
                // Templates come out in listFiles order, which the File API does not promise to be
                // sorted.
                CharacterTemplate template = parseSingleSvg(svgFile);
                // A null result or a template with no strokes is dropped. An exception in one file
                // is logged and only that file is skipped.
                if (template != null && template.strokeCount > 0) {
                    templates.add(template);
                }
            } catch (Exception e) {
                Log.w(TAG, "解析失败：" + svgFile.getName() + "，原因：" + e.getMessage());
            }
        }

        return templates;
    }


    /**
     * 解析单个SVG文件
     */
    private CharacterTemplate parseSingleSvg(File svgFile) throws XmlPullParserException, IOException {
        // The pattern must match the whole name, so "12.svg" passes and "a12.svg" returns null.
        String fileName = svgFile.getName();
        Matcher matcher = CHARACTER_PATTERN.matcher(fileName);
        if (!matcher.matches()) {
            Log.w(TAG, "文件名格式非法：" + fileName + "（需为数字.svg，如11904.svg）");
            return null;
        }

        // 2. 解析数字编码（按十进制解析）
        int charEncoding = 0;
        // Digits too long for an int throw NumberFormatException here and the file yields null. An
        // out-of-range code point throws later, in Character.toChars.
        try {
            String numStr = matcher.group(1);
            // The digits are a decimal code point, so "65.svg" would give the character "A".
            charEncoding = Integer.parseInt(numStr, 10); // 按十进制解析
        } catch (NumberFormatException e) {
            Log.e(TAG, "数字编码解析失败：" + matcher.group(1) + "（文件：" + fileName + "）");
            return null;
        }

        CharacterTemplate template = new CharacterTemplate();
        // 4. 存储汉字字符（文件名数字即字符的十进制编码）
        template.character = new String(Character.toChars(charEncoding));

        // 解析SVG XML文档
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Points for every accepted stroke are added to template.points in document order. The
        // delay records keep each stroke's start offset into that list.
        XmlPullParser parser = factory.newPullParser();
        FileInputStream fis = new FileInputStream(svgFile);

        // 临时存储笔画延迟信息
        List<StrokeDelayInfo> strokeDelays = new ArrayList<>();
        // Running count of points already added. It becomes each new stroke's start index in its
        // delay record.
        int totalPointCount = 0;

        try {
        // The stream is closed in the finally block even if parsing throws, and the exception then
        // propagates to the caller.
        parser.setInput(fis, StandardCharsets.UTF_8.name());

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Only path start tags are examined. Each path must also carry the animation id
            // marker, fill="none" and a non-blank d, or it is skipped.
            if (eventType == XmlPullParser.START_TAG && "path".equals(parser.getName())) {
                // 解析path元素属性
                String id = parser.getAttributeValue(null, "id");
                String pathD = parser.getAttributeValue(null, "d");
                String fillColor = parser.getAttributeValue(null, "fill");
                String pathStyle = parser.getAttributeValue(null, "style");
                // 只处理笔画path（id包含make-me-a-hanzi-animation），过滤网格线等辅助path
                if (id != null && id.contains("make-me-a-hanzi-animation") && "none".equals(fillColor) && pathD != null && !pathD.trim().isEmpty()) {
                    // A stroke whose style has no animation-delay keeps 0, so it sorts ahead of
                    // any stroke with a positive delay.
                    float delay = 0.0f;
                    if (pathStyle != null && !pathStyle.isEmpty()) {
                        Matcher delayMatcher = ANIMATION_DELAY_PATTERN.matcher(pathStyle);
                        if (delayMatcher.find()) {
                            // The regex takes the seconds value, e.g. "animation-delay: 1.5s"
                            // gives 1.5.
                            delay = Float.parseFloat(delayMatcher.group(1));
                        }
                    }

                    // 解析path路径
                    List<Point> strokePoints = parseAnimationPath(pathD);
                    // A path that samples to no points is logged and not counted, so strokeCount
                    // and the delay list stay the same length.
                    if (!strokePoints.isEmpty()) {
                        // 记录笔画延迟信息（在添加点之前记录起始索引）
                        strokeDelays.add(new StrokeDelayInfo(delay, totalPointCount, strokePoints.size()));

                        // 添加点到总列表
                        template.points.addAll(strokePoints);

                        // 更新偏移量
                        totalPointCount += strokePoints.size();

                        // 记录当前笔画的结束索引
                        template.strokeEnds.add(totalPointCount - 1);
                        // After two strokes of 3 and 2 points, totalPointCount is 5 and strokeEnds
                        // is [2, 4].
                        template.strokeCount++;
                    } else {
                        Log.w(TAG, "路径无点数据：" + id + "（汉字：" + template.character + "）");
                    }
                }
            }
            // next() also walks nested and closing tags, so paths are found at any depth in the
            // document.
            eventType = parser.next();
        }
        } finally {
            fis.close();
        }

        // 5. 按动画延迟排序笔画（关键：确保笔画顺序与样板一致）
        sortStrokesByDelay(template, strokeDelays);

        // 6. 归一化处理
        normalizeCoordinates(template);

        // 7. 校验有效性
        if (template.strokeCount == 0 || template.points.size() < 2) {
            // Validation runs after sorting and normalization, so a template with one stroke of a
            // single point is still rejected here.
            Log.w(TAG, "模板无效：" + template.character + "（文件名：" + fileName + "，笔画：" + template.strokeCount + "，点数：" + template.points.size() + "）");
            return null;
        }

        return template;
    }

    /**
     * 解析animationPath格式的SVG路径数据（如M 560 215Q 578 203...）
     */
    private List<Point> parseAnimationPath(String pathData) {
        // 1. 解析原始路径点
        List<Point> originalPoints = parseSvgPathData(pathData);
        // An unparseable or empty path returns a new empty list, which parseSingleSvg treats as a
        // stroke with no points.
        if (originalPoints.isEmpty()) {
            return new ArrayList<>();
        }

        // 2. Y轴翻转：newY = 900 - y
        List<Point> flippedPoints = new ArrayList<>();
        for (Point p : originalPoints) {
            // Flips the y axis about 900, so y = 215 becomes 685.
            float newY = -p.y + 900;
            flippedPoints.add(new Point(p.x, newY));
        }
        return flippedPoints;
    }

    /**
     * 解析SVG路径数据
     */
    private List<Point> parseSvgPathData(String pathData) {
        List<Point> points = new ArrayList<>();

        // Blank data returns an empty list before any regex work.
        if (pathData == null || pathData.trim().isEmpty()) {
            return points;
        }

        // 用正则匹配所有路径命令（M/L/Q/C/Z）及其参数
        Pattern commandPattern = Pattern.compile("([MLQCZ])([^MLQCZ]*)");
        // Only the uppercase letters M, L, Q, C and Z split commands. Any other characters stay in
        // the preceding parameter string, where only numbers are pulled out.
        Matcher commandMatcher = commandPattern.matcher(pathData.trim());

        // These mutable holders carry the pen position from one command handler to the next. Each
        // curve starts where the previous command ended.
        FloatRef currentX = new FloatRef(0), currentY = new FloatRef(0);
        FloatRef lastCtrlX = new FloatRef(0), lastCtrlY = new FloatRef(0);

        // 遍历每个命令（如"M 560 215"、"Q 578 203 584 203"）
        while (commandMatcher.find()) {
            String cmd = commandMatcher.group(1); // 命令类型（如M/Q）
            // The parameter text can use spaces or commas, since parsePathParams extracts numbers
            // by regex rather than by splitting.
            String paramStr = commandMatcher.group(2).trim(); // 参数字符串（如"560 215"）
            List<Float> params = parsePathParams(paramStr);

            // A command with no numbers is skipped, except Z, which needs none.
            if (params.isEmpty() && !"Z".equals(cmd)) continue;

            // 按命令类型处理
            switch (cmd) {
                case "M":
                    handleMoveCommand(params, points, currentX, currentY);
                    break;
                case "L":
                    handleLineCommand(params, points, currentX, currentY);
                    break;
                case "Q":
                    handleQuadraticBezier(params, points, currentX, currentY, lastCtrlX, lastCtrlY);
                    break;
                case "C":
                    handleCubicBezier(params, points, currentX, currentY, lastCtrlX, lastCtrlY);
                    break;
                case "Z":
                    handleCloseCommand(params, points, currentX, currentY);
                    break;
            }
        }

        return points;
    }

    /**
     * 解析路径参数字符串（提取所有数字）
     */
    private List<Float> parsePathParams(String paramStr) {
        List<Float> params = new ArrayList<>();
        if (paramStr.isEmpty()) return params;

        // 匹配所有数字（包括负号和小数）
        Matcher numMatcher = PATH_NUMBER_PATTERN.matcher(paramStr);
        while (numMatcher.find()) {
            try {
                params.add(Float.parseFloat(numMatcher.group()));
            } catch (NumberFormatException e) {
                Log.w(TAG, "无效数字参数：" + numMatcher.group());
            }
        }
        return params;
    }

    /**
     * 处理M命令（移动绘图点）
     */
    private void handleMoveCommand(List<Float> params, List<Point> points,
                                   FloatRef currentX, FloatRef currentY) {
        // Without a full x,y pair the pen does not move and no point is added.
        if (params.size() < 2) return;
        currentX.value = params.get(0);
        currentY.value = params.get(1);
        points.add(new Point(currentX.value, currentY.value));

        // M后可能跟多个点（视为L命令）
        if (params.size() > 2) {
            // Extra pairs after the first are sampled as straight-line points, e.g. "M 1 2 3 4"
            // adds (1,2) then (3,4).
            List<Float> extraParams = params.subList(2, params.size());
            handleLineCommand(extraParams, points, currentX, currentY);
        }
    }

    /**
     * 处理L命令（直线）
     */
    private void handleLineCommand(List<Float> params, List<Point> points,
                                   FloatRef currentX, FloatRef currentY) {
        // Coordinates are read in pairs, and a trailing unpaired value is ignored. Only the end
        // points are added, with no samples in between.
        for (int i = 0; i < params.size() - 1; i += 2) {
            currentX.value = params.get(i);
            currentY.value = params.get(i + 1);
            points.add(new Point(currentX.value, currentY.value));
        }
    }


    /**
     * 处理Q命令（二次贝塞尔曲线）
     */
    private void handleQuadraticBezier(List<Float> params, List<Point> points,
                                       FloatRef currentX, FloatRef currentY, FloatRef lastCtrlX, FloatRef lastCtrlY) {
        // The loop needs four values per group, so an incomplete final group is ignored.
        for (int i = 0; i < params.size() - 3; i += 4) { // 每组4个参数（控制点x/y + 终点x/y）
            float ctrlX = params.get(i);
            float ctrlY = params.get(i + 1);
            float endX = params.get(i + 2);
            float endY = params.get(i + 3);

            // The sampler starts from the current pen position, so the curve joins the previous
            // command's end point.
            sampleQuadraticBezier(points, currentX.value, currentY.value, ctrlX, ctrlY, endX, endY);

            currentX.value = endX;
            currentY.value = endY;
            lastCtrlX.value = ctrlX;
            lastCtrlY.value = ctrlY;
        }
    }

    /**
     * 处理C命令（三次贝塞尔曲线）
     */
    private void handleCubicBezier(List<Float> params, List<Point> points,
                                   FloatRef currentX, FloatRef currentY, FloatRef lastCtrlX, FloatRef lastCtrlY) {
        // Values are read six at a time, and an incomplete final group is ignored.
        for (int i = 0; i < params.size() - 5; i += 6) { // 每组6个参数（控制点c1x/c1y + c2x/c2y + 终点x/y）
            float ctrlX = params.get(i);
            float ctrlY = params.get(i + 1);
            float nextCtrlX = params.get(i + 2);
            float nextCtrlY = params.get(i + 3);
            float endX = params.get(i + 4);
            float endY = params.get(i + 5);

            sampleCubicBezier(points, currentX.value, currentY.value, ctrlX, ctrlY,
                    nextCtrlX, nextCtrlY, endX, endY);

            currentX.value = endX;
            currentY.value = endY;
            lastCtrlX.value = nextCtrlX;
            lastCtrlY.value = nextCtrlY;
        }
    }

    /**
     * 处理Z命令（闭合路径）
     */
    private void handleCloseCommand(List<Float> params, List<Point> points,
                                    FloatRef currentX, FloatRef currentY) {
        // Closing goes back to the first point of the whole list, not to the last M position. No
        // point is added if the pen is already within 1 unit of it.
        if (!points.isEmpty()) {
            Point startPoint = points.get(0);
            float distance = distance(currentX.value, currentY.value, startPoint.x, startPoint.y);
            if (distance > 1.0f) {
                points.add(new Point(startPoint.x, startPoint.y));
                currentX.value = startPoint.x;
                currentY.value = startPoint.y;
            }
        }
    }

    // 浮点引用辅助类（模拟C#的ref参数：类类型传递引用）
    public static class FloatRef {
        /**
         * Package-visible and mutable, so the handlers write results back through it.
         */
        float value;

        public FloatRef(float value) {
            this.value = value;
        }
    }

    /**
     * Rebuilds a float from its raw IEEE bits, the reverse of writeFloat.
     */
    private float readFloat(InputStream input) throws IOException {
        int intBits = readInt(input);
        return Float.intBitsToFloat(intBits);
    }

    /**
     * Reads four bytes big-endian, the byte order writeInt uses.
     */
    private int readInt(InputStream input) throws IOException {
        int byte1 = input.read();
        int byte2 = input.read();
        int byte3 = input.read();
        int byte4 = input.read();
        // read() returns -1 at end of stream, which makes the OR negative. A truncated file
        // therefore raises EOFException instead of giving a corrupt value.
        if ((byte1 | byte2 | byte3 | byte4) < 0) {
            throw new EOFException("模板文件意外结束");
        }
        // Bytes 0,0,1,2 give 258.
        return (byte1 << 24) | (byte2 << 16) | (byte3 << 8) | byte4;
    }

    private String readString(InputStream input) throws IOException {
        // The length is a byte count of UTF-8 data, as written by writeString, not a character
        // count.
        int length = readInt(input);
        byte[] bytes = new byte[length];
        // A single read() may return fewer bytes than asked for. Any shortfall is reported as an
        // IOException.
        int bytesRead = input.read(bytes);
        if (bytesRead != length) {
            throw new IOException("字符串读取不完整：预期" + length + "字节，实际" + bytesRead + "字节");
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 按笔画延迟排序笔画（重构points和strokeEnds）
     */
    private void sortStrokesByDelay(CharacterTemplate template, List<StrokeDelayInfo> strokeDelays) {
        // 校验：strokeDelays和strokeCount需一致
        if (strokeDelays.size() != template.strokeCount || template.strokeCount <= 1) {
            // One stroke needs no reordering. The points are also left as they are when the delay
            // records do not match the stroke count.
            return;
        }

        // 1. 按延迟排序笔画信息
        Collections.sort(strokeDelays, (first, second) -> Float.compare(first.delay, second.delay));

        // 2. 重构points（仅保留每道笔画的点，按排序后顺序拼接）
        List<Point> sortedPoints = new ArrayList<>();
        // Collections.sort is stable, so strokes with equal delays keep their document order.
        List<Integer> sortedEnds = new ArrayList<>();
        // This is a running total of points copied so far, so each stroke's end index is that
        // total minus 1.
        int currentEnd = 0; // 记录当前笔画结束索引

        // 3. 遍历排序后的笔画，提取对应点
        for (StrokeDelayInfo delayInfo : strokeDelays) {
            // 截取当前笔画的点
            for (int i = 0; i < delayInfo.pointCount; i++) {
                // The startIndex values refer to the points list before sorting, which is why
                // template.points is replaced only after every slice is copied.
                sortedPoints.add(template.points.get(delayInfo.startIndex + i));
            }
            // 更新当前笔画结束索引
            currentEnd += delayInfo.pointCount;
            // With delays 0.9 and 0.0 and point counts 3 and 2, the copy takes old indices 3,4 and
            // then 0,1,2, giving ends [1, 4].
            sortedEnds.add(currentEnd - 1);
        }

        // 4. 替换原字段
        template.points = sortedPoints;
        // The point objects are reused, not copied, so the normalization that follows changes them
        // in place.
        template.strokeEnds = sortedEnds;
    }

    /**
     * 坐标归一化（中心对齐+归一化到[-1,1]）
     */
    private void normalizeCoordinates(CharacterTemplate template) {
        // An empty template is left unchanged, so the bounding-box code below always has a first
        // point to start from.
        if (template.points.isEmpty()) return;

        // 1. 计算字符边界框
        float minX = template.points.get(0).x, maxX = template.points.get(0).x;
        // The first point seeds the min and max, so no sentinel values are needed.
        float minY = template.points.get(0).y, maxY = template.points.get(0).y;
        for (Point p : template.points) {
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }

        // 2. 中心对齐（平移到原点）
        float posX = (minX + maxX) / 2;
        // The box center moves to the origin.
        float posY = (minY + maxY) / 2;

        // 3. 归一化到[-1,1]（按最大边缩放）
        float maxDimension = Math.max(maxX - minX, maxY - minY);
        // A template whose points all coincide would give zero size. The floor keeps the division
        // finite and sends every point to 0.
        if (maxDimension < 1e-6) maxDimension = 1e-6f; // 避免除零
        for (Point p : template.points) {
            // Both axes use the longer side, so the aspect ratio is kept. With x in 100..300, y in
            // 200..300 and center (200,250), point (100,200) becomes (-1, -0.5).
            p.x = (p.x - posX) / maxDimension * NORMALIZATION_SCALE;
            p.y = (p.y - posY) / maxDimension * NORMALIZATION_SCALE;
        }
    }

    /**
     * 采样三次贝塞尔曲线（笔画弯曲部分）
     */
    private void sampleCubicBezier(List<Point> points, float startX, float startY,
                                   float ctrlX, float ctrlY, float nextCtrlX, float nextCtrlY,
                                   float endX, float endY) {
        // The control polygon's length is used as an upper bound on the arc length to choose a
        // sample count.
        float length = distance(startX, startY, ctrlX, ctrlY) +
                distance(ctrlX, ctrlY, nextCtrlX, nextCtrlY) +
                distance(nextCtrlX, nextCtrlY, endX, endY);
        // One sample per half unit of that length, at least 2. A polygon length of 10 gives 20
        // steps.
        int steps = Math.max(2, (int) (length / SAMPLING_STEP));

        // Starting at i = 1 skips t = 0, because the start point is already the previous command's
        // last point. t reaches exactly 1, so the end point is included.
        for (int i = 1; i <= steps; i++) {
            float t = (float) i / steps;
            float mt = 1 - t;
            // This is the cubic Bernstein form, with weights (1-t)^3, 3(1-t)^2t, 3(1-t)t^2 and
            // t^3.
            float x = mt * mt * mt * startX + 3 * mt * mt * t * ctrlX +
                    3 * mt * t * t * nextCtrlX + t * t * t * endX;
            float y = mt * mt * mt * startY + 3 * mt * mt * t * ctrlY +
                    3 * mt * t * t * nextCtrlY + t * t * t * endY;
            points.add(new Point(x, y));
        }
    }

    /**
     * 采样二次贝塞尔曲线（笔画弯曲部分）
     */
    private void sampleQuadraticBezier(List<Point> points, float startX, float startY,
                                       float ctrlX, float ctrlY, float endX, float endY) {
        // Start (0,0), control (3,4) and end (6,0) give a length of 5 + 5 = 10, so 20 steps.
        float length = distance(startX, startY, ctrlX, ctrlY) +
                distance(ctrlX, ctrlY, endX, endY);
        // A very short curve still gets 2 samples, its midpoint and its end.
        int steps = Math.max(2, (int) (length / SAMPLING_STEP));

        // As in the cubic sampler, t runs from 1/steps to 1, so shared end points between curves
        // are not repeated.
        for (int i = 1; i <= steps; i++) {
            float t = (float) i / steps;
            float mt = 1 - t;
            float x = mt * mt * startX + 2 * mt * t * ctrlX + t * t * endX;
            float y = mt * mt * startY + 2 * mt * t * ctrlY + t * t * endY;
            points.add(new Point(x, y));
        }
    }

    /**
     * 计算两点距离
     */
    private float distance(float x1, float y1, float x2, float y2) {
        // The result is narrowed to float after a double square root, to match the point type.
        return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    /**
     * 保存模板到.template文件
     */
    public boolean saveTemplates(List<CharacterTemplate> templates, File outputFile) {
        // An empty list writes nothing and returns false, so no file is created or truncated.
        if (templates.isEmpty() || outputFile == null) {
            Log.w(TAG, "模板列表为空或输出文件非法");
            return false;
        }

        // The stream is closed by try-with-resources even when a write fails.
        try (OutputStream fos = new FileOutputStream(outputFile)) {
            // 1. 写入模板总数
            writeInt(fos, templates.size());

            // 2. 写入每个模板
            for (CharacterTemplate template : templates) {
                // 汉字字符
                writeString(fos, template.character);
                // 笔画数量
                writeInt(fos, template.strokeCount);
                // 采样点列表
                writeInt(fos, template.points.size());
                // Each point takes eight bytes, x then y, as raw float bits.
                for (Point p : template.points) {
                    writeFloat(fos, p.x);
                    writeFloat(fos, p.y);
                }
                // 笔画结束索引列表
                writeInt(fos, template.strokeEnds.size());
                // The end indices are written as stored. Their count is written separately and is
                // not checked against strokeCount.
                for (int end : template.strokeEnds) {
                    writeInt(fos, end);
                }
            }

            // true means every byte was handed to the stream without an IOException.
            return true;
        } catch (IOException e) {
            Log.e(TAG, "模板保存失败：" + e.getMessage(), e);
            return false;
        }
    }

    /**
     * 加载.template文件中的模板
     */
    public List<CharacterTemplate> loadTemplates(File templateFile) {
        // A missing file gives an empty list, not null.
        List<CharacterTemplate> templates = new ArrayList<>();
        if (templateFile == null || !templateFile.exists()) {
            Log.e(TAG, "模板文件不存在：" + (templateFile != null ? templateFile.getAbsolutePath() : "null"));
            return templates;
        }

        // Fields are read in exactly the order saveTemplates writes them. Any change to one method
        // must be made to the other.
        try (InputStream fis = new FileInputStream(templateFile)) {
            // 1. 读取模板总数
            int templateCount = readInt(fis);

            // 2. 读取每个模板
            for (int i = 0; i < templateCount; i++) {
                // strokeCount and strokeEnds are trusted as read and are not checked against each
                // other or against the point count.
                CharacterTemplate template = new CharacterTemplate();
                // 汉字字符
                template.character = readString(fis);
                // 笔画数量
                template.strokeCount = readInt(fis);
                // 采样点列表
                int pointCount = readInt(fis);
                // The count comes from the file, so a damaged count reads on until EOFException.
                for (int j = 0; j < pointCount; j++) {
                    float x = readFloat(fis);
                    float y = readFloat(fis);
                    template.points.add(new Point(x, y));
                }
                // 笔画结束索引列表
                int endCount = readInt(fis);
                for (int j = 0; j < endCount; j++) {
                    template.strokeEnds.add(readInt(fis));
                }
                templates.add(template);
            }
        } catch (IOException e) {
            // Templates fully read before the error stay in the list, so a truncated file yields a
            // partial result instead of an empty one.
            Log.e(TAG, "模板加载失败：" + e.getMessage(), e);
        }
        // The list is returned even after a failure.
        return templates;
    }


    // 工具类：写入int
    private void writeInt(OutputStream fos, int value) throws IOException {
        // Writes the most significant byte first, matching readInt.
        fos.write((value >>> 24) & 0xFF);
        fos.write((value >>> 16) & 0xFF);
        fos.write((value >>> 8) & 0xFF);
        fos.write(value & 0xFF);
    }

    // 工具类：写入float
    private void writeFloat(OutputStream fos, float value) throws IOException {
        // floatToIntBits folds every NaN into one bit pattern, so only that pattern is stored for
        // NaN.
        int intBits = Float.floatToIntBits(value);
        writeInt(fos, intBits);
    }

    // 工具类：写入字符串
    private void writeString(OutputStream fos, String s) throws IOException {
        // The prefix counts UTF-8 bytes, so a character outside the BMP counts as 4 bytes, not 2
        // chars.
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        // A null string would fail here before any bytes of this template's string are written.
        writeInt(fos, bytes.length);
        fos.write(bytes);
    }

    // -------------------------- 测试接口：单个SVG文件解析测试 --------------------------
    /**
     * 测试单个SVG文件解析（供调试用）
     * @param svgPath 单个SVG文件完整路径（如Environment.getExternalStorageDirectory().getPath() + "/Ziti/svgs/name.svg"）
     * @return 解析后的CharacterTemplate（null表示解析失败）
     */
    public CharacterTemplate testSingleSvgParse(String svgPath) {
        // A directory path is rejected here, because only a regular file is parsed.
        File svgFile = new File(svgPath);
        if (!svgFile.exists() || !svgFile.isFile()) {
            Log.e(TAG, "测试文件不存在：" + svgPath);
            return null;
        }

        try {
            // Runs the same parse as the folder scan, but exceptions are logged with their stack
            // trace and null is returned.
            CharacterTemplate template = parseSingleSvg(svgFile);
            return template;
        } catch (Exception e) {
            Log.e(TAG, "测试解析异常：" + e.getMessage(), e);
            return null;
        }
    }

}
