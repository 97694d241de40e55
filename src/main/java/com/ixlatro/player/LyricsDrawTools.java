/*
 * Renders a two-line karaoke lyric view into an off-screen ARGB bitmap and uploads that bitmap as
 * an OpenGL texture. loadLrc or loadLrcStr parses LRC text into the shared LyricsRenderer
 * (lrcTools), which lays the lines out. seekTo and repeat move lrcTools.lineIndex and
 * mPlayProgress, then call updateLyricsTexture. That method throttles redraws, picks which split
 * lines go in the two slots and redraws them through drawLyrics. getLyricsTextureId must then run
 * on a thread with a current GL context to create the texture and upload the bitmap whenever
 * textureNeedsUpdate is set.
 */
package com.ixlatro.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.ixlatro.scorelib.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.TreeMap;

import lyrics.LyricsMetadata;
import lyrics.LyricsRenderer;

import model.LrcDocument;
import model.LrcLine;
import model.LyricLineDrawInfo;

import parser.LrcReader;

import util.Logger;

public class LyricsDrawTools {
    /**
     * Four dots; drawCountdownDots draws a prefix of 1 to 4 of them, one per remaining second
     * before the first line.
     */
    private static final String COUNTDOWN_DOTS = "●●●●";
    private LyricsRenderer lrcTools; // LRC解析工具
    /**
     * Set only after a successful load, as the first line's startTime plus the tag offset; it
     * drives the countdown and the song-name timing.
     */
    private long mStartTime;// 首行歌词时间戳（加偏移值），用于渲染
    private long mEndTime;// 末行歌词时间戳（加偏移值），用于渲染
    private long mPlayOffset;// 首行歌词时间戳偏移值
    private float mLineHeight = 60.0f;// 一行歌词默认的高度
    private Paint mPaint;// 歌词的画笔
    private Paint mPaintHL;// 高亮歌词的画笔
    private Paint mPaintOutline;// 歌词描边的画笔
    private Paint mPaintOutlineHL;// 高亮歌词描边的画笔
    private int mFontSize = 30;// 歌词的字体大小
    private int mStrokewidth = 5;//边框的宽度
    private int mPaddingLeftOrRight = 30; //歌词内容左右的边距
    private int mLineSpace = 20;//歌词行间距
    private float mSexTextWidth = 50.0f;//性别标识的宽度
    /**
     * Filled in the constructor from color resources and indexed by sexIndex, in the same order as
     * lyricsSexText, so sexIndex must be 0, 1 or 2.
     */
    private int[] lyricsSexColor = new int[3]; //歌词性别标识颜色
    private String[] lyricsSexText = new String[]{"男:","女:","合:"};
    private boolean mShowSex = false;//是否显示性别标识
    private long mPlayProgress = 0;//当前的播放进度
    
    // Canvas相关成员变量
    private android.graphics.Canvas lyricsCanvas;
    private android.graphics.Bitmap lyricsBitmap;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * -1 means no GL texture has been generated yet; getLyricsTextureId creates one lazily.
     */
    private int lyricsTextureId = -1;  // 歌词纹理ID
    /**
     * Set whenever the bitmap is cleared or redrawn, and cleared only after texImage2D uploads it.
     */
    private boolean textureNeedsUpdate = true;  // 纹理是否需要更新
    
    // 性能优化相关变量
    private int lastLyricsLineNum = -1;  // 上次歌词行数
    private long lastPlayProgress = -1;  // 上次播放进度
    private long lastUpdateTime = 0;  // 上次更新时间
    /**
     * Forces a redraw at least every 50 ms even when the line and progress are unchanged, so
     * highlight progress keeps moving.
     */
    private static final long UPDATE_INTERVAL_MS = 50; // 歌词更新间隔，约20fps
    
    // 歌曲信息显示
    private String mSongName = ""; // 当前歌曲名称
    private String mSingerName = ""; // 当前歌手名称
    private long mSongNameDisplayEndTime = 0; // 歌曲名称显示结束时间
    private static final long HIDE_THRESHOLD_MS = 5000; // 隐藏阈值（5秒）
    private static final int MIN_COUNTDOWN_TIME = 1; // 最小倒计时时间（秒）
    /**
     * Upper bound is exclusive: dots are shown only while 1 to 4 whole seconds remain.
     */
    private static final int MAX_COUNTDOWN_TIME = 5; // 最大倒计时时间（秒）
    
    // 性能优化：缓存纹理绑定状态
    private int currentBoundTextureId = -1;
    // 中间变量缓存：避免重复赋值
    private int cachedFontSize = -1;
    private android.graphics.Typeface cachedTypeface = null;
    // 上次可见的歌词内容
    private String lastVisibleLyrics = "";
    /**
     * Hash of lastVisibleLyrics, compared first as a cheap check before the full string
     * comparison.
     */
    private int lastVisibleLyricsHash = 0;
    // 缓存：避免drawLyrics方法每帧创建对象
    private LyricLineDrawInfo cachedDisplayBean1 = null;  // 第一个LrcDisplayBean缓存
    private LyricLineDrawInfo cachedDisplayBean2 = null;  // 第二个LrcDisplayBean缓存
    /**
     * Line numbers that cachedDisplayBean1 and cachedDisplayBean2 were built for; a mismatch
     * forces a fresh buildLayout.
     */
    private int cachedLineNum1 = -1;  // 第一个LrcDisplayBean对应的行号
    private int cachedLineNum2 = -1;  // 第二个LrcDisplayBean对应的行号
    private int cachedSplitRealLineNum = -1;  // 缓存分割后的实际行号
    /**
     * Split-line numbers shown in slot 1 and slot 2, chosen by updateLyricsTexture and read by
     * drawLyrics.
     */
    private int cachedLyricsLineNum1 = -1; // 第一条歌词的行号
    private int cachedLyricsLineNum2 = -1; // 第二条歌词的行号

    public LyricsDrawTools(Context ctx) {
        // The three label colors must be loaded before init, because init runs initializeGL, which
        // allocates the bitmap.
        lyricsSexColor[0] = ctx.getResources().getColor(R.color.lyrics_color_sex0);
        lyricsSexColor[1] = ctx.getResources().getColor(R.color.lyrics_color_sex1);
        lyricsSexColor[2] = ctx.getResources().getColor(R.color.lyrics_color_sex2);
        init(ctx,false);
    }
    
    /**
     * 计算歌曲名称显示结束时间
     * 如果主题曲开始时间-5秒>0，显示歌名到主题曲开始前5秒（最多10秒）
     * 如果主题曲开始时间-5秒<=0，则不显示歌名
     */
    private void calculateSongNameDisplayEndTime() {
        // With no title and no singer there is nothing to show, so the display window is closed.
        if (mSongName.isEmpty() && mSingerName.isEmpty()) {
            mSongNameDisplayEndTime = 0;
            return;
        }
        
        // 计算主题曲开始时间
        long songStartTime = mStartTime;
        // Example: first line at 12000 ms gives 7000, shown until 7000 ms; at 20000 ms it gives
        // 15000, capped to 10000; at 5500 ms it gives 500, which is under 1000, so nothing is
        // shown.
        long hideTime = songStartTime - HIDE_THRESHOLD_MS;
        
        if (hideTime <= 0) {
            // 如果隐藏时间小于等于0，不显示歌名
            mSongNameDisplayEndTime = 0;
        } else {
            // 歌名显示到歌词开始前5秒，最多显示10秒
            mSongNameDisplayEndTime = Math.min(10000L, hideTime);
            
            // 如果结束时间小于1秒则不显示
            if (mSongNameDisplayEndTime < 1000) {
                mSongNameDisplayEndTime = 0;
            }
        }
    }
    
    /**
     * 判断是否应该跳过歌词行绘制
     * 统一逻辑：检查是否标记为隐藏行，以及是否已过5秒隐藏时间
     */
    private boolean shouldSkipLine(LyricLineDrawInfo displayBean) {
        // Hide-before-start lines stay hidden while charIndex is -1 and their start is more than 5
        // s away; hide-after-end lines are hidden once charIndex is -2.
        return (displayBean.hideBeforeStart && displayBean.charIndex == -1 && displayBean.startTime - mPlayProgress > 5000) ||
               (displayBean.hideAfterEnd && displayBean.charIndex == -2);
    }
    
    /**
     * 绘制当前两行歌词
     */
    private void drawLyrics(Canvas canvas) {
        // Song info is drawn first, so lyric lines painted afterwards overlap it wherever they
        // share space.
        drawSongInfo(canvas);
        TreeMap lines = lrcTools.lines;
        // Each slot is drawn only when its index is below lines.size(); the slot past the end
        // stays empty.
        boolean drawFirstLine = cachedLyricsLineNum1 < lines.size();
        boolean drawSecondLine = cachedLyricsLineNum2 < lines.size();
        if (drawFirstLine) {
            drawLyricsLine(canvas, cachedLyricsLineNum1, 1);
        }
        if (drawSecondLine) {
            drawLyricsLine(canvas, cachedLyricsLineNum2, 2);
        }
    }
    
    /**
     * 绘制歌词行
     * 使用缓存机制避免对象重复创建
     */
    private void drawLyricsLine(Canvas canvas, int realLineNum, int drawLineNum) {
        // 统一缓存查找和更新逻辑
        LyricLineDrawInfo displayBean = (drawLineNum == 1) ? cachedDisplayBean1 : cachedDisplayBean2;
        int cachedLineNum = (drawLineNum == 1) ? cachedLineNum1 : cachedLineNum2;
        
        // When the slot still holds the same line, only the timing fields change: charIndex and
        // wordOffset come from the current progress, and highlightWidth is measured on the split
        // line that findWordIndex selects.
        if (displayBean != null && cachedLineNum == realLineNum) {
            // 复用缓存对象，只更新需要变化的字段，避免重复创建
            displayBean.charIndex = lrcTools.findCharIndex(realLineNum, mPlayProgress); // 更新结束字符索引
            displayBean.wordOffset = lrcTools.getWordOffset(realLineNum, mPlayProgress); // 更新逐字偏移量
            LrcLine splitLine = (LrcLine) ((LrcLine) lrcTools.lines.get(realLineNum)).splitLines.get(lrcTools.findWordIndex(realLineNum, mPlayProgress));
            displayBean.highlightWidth = Logger.buildDrawInfo(mPaint, splitLine, displayBean.charIndex, displayBean.wordOffset);
        } else {
            // 新建对象并缓存
            displayBean = lrcTools.buildLayout(realLineNum, mPaint, screenWidth, drawLineNum);
            if (drawLineNum == 1) {
                cachedDisplayBean1 = displayBean;
                cachedLineNum1 = realLineNum;
            } else {
                cachedDisplayBean2 = displayBean;
                cachedLineNum2 = realLineNum;
            }
        }
        
        // 使用统一的隐藏判断逻辑
        if (shouldSkipLine(displayBean)) {
            // Skipped lines still update the cache above, so their layout is ready when they
            // become visible.
            return;
        }
        
        // 根据性别设置高亮颜色
        mPaintHL.setColor(lyricsSexColor[displayBean.sexIndex]);
        
        // 只在需要时绘制性别标识
        if (displayBean.showSexTag) {
            Logger.drawOutlinedText(canvas,mPaintHL,mPaintOutlineHL, lyricsSexText[displayBean.sexIndex], displayBean.labelX, displayBean.lineY);
        }
        
        // 绘制倒计时点（第一行）
        if (realLineNum == 0) {
            drawCountdownDots(canvas, displayBean);
        }
        
        // 绘制歌词行
        Logger.drawLyricLine(canvas,mPaint,mPaintOutline,mPaintHL,mPaintOutlineHL, mStrokewidth, displayBean.lineText, displayBean.highlightWidth, displayBean.textX, displayBean.lineY);
    }
    
    /**
     * 绘制倒计时点
     */
    private void drawCountdownDots(Canvas canvas, LyricLineDrawInfo displayBean) {
        // Example: first line at 3200 ms, progress 1000 ms gives 2.2 s, rounded up to 3, so three
        // dots are drawn; at or past the start the value is 0 or less and nothing is drawn.
        int countdownTime = (int) Math.ceil((float)(mStartTime - mPlayProgress) / 1000);
        if (countdownTime >= MIN_COUNTDOWN_TIME && countdownTime < MAX_COUNTDOWN_TIME) {
            String dots = COUNTDOWN_DOTS.substring(0, countdownTime); // 根据时间显示对应数量的点
            Logger.drawOutlinedText(canvas,mPaintHL,mPaintOutlineHL, dots, displayBean.labelX, mLineHeight);
        }
    }
    
    /**
     * 判断是否应该显示歌曲信息
     */
    private boolean shouldShowSongInfo() {
        // A display end time of 0 disables the title entirely, whatever the progress.
        return mSongNameDisplayEndTime > 0 && mPlayProgress < mSongNameDisplayEndTime;
    }


    /**
     * 绘制歌曲信息
     */
    private void drawSongInfo(Canvas canvas) {
        if (!shouldShowSongInfo()) {
            return;
        }
        
        // 绘制歌曲名
        float songNameWidth = mPaint.measureText(mSongName);
        // Centered horizontally on the first text row; the singer goes on the row below.
        float songNameX = ((float)screenWidth - songNameWidth) / 2.0f;
        Logger.drawOutlinedText(canvas,mPaint,mPaintOutline,mSongName,songNameX, mLineHeight);

        // 绘制歌手名
        float singerX = ((float)screenWidth - mPaint.measureText(mSingerName)) / 2.0f;
        float wholeSingerY = mLineHeight * 2;
        // The stroke is drawn before the fill, so the fill sits on top of the outline.
        canvas.drawText(mSingerName, singerX, wholeSingerY,mPaintOutline);
        canvas.drawText(mSingerName, singerX, wholeSingerY, mPaint);
    }
    
    
    /**
     * 数据清理
     */
    public void clearLyrics() {
        // Nothing is reset unless the canvas exists; it exists from construction, because init
        // calls initializeGL.
        if (lyricsCanvas != null) {
            // 清空Canvas上的歌词内容（透明背景）
            lyricsCanvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
            textureNeedsUpdate = true;  // 标记纹理需要更新
            
            // 重置性能优化变量
            lastLyricsLineNum = -1;
            lastPlayProgress = -1;
            lastUpdateTime = 0;
            
            // 清除所有缓存对象
            cachedDisplayBean1 = null;
            cachedDisplayBean2 = null;
            cachedLineNum1 = -1;
            cachedLineNum2 = -1;
            
            // 重置行号缓存变量
            cachedSplitRealLineNum = -1;
            // Resetting the slot numbers to -1 makes the next updateLyricsTexture treat the line
            // as changed.
            cachedLyricsLineNum1 = -1;
            cachedLyricsLineNum2 = -1;
            
            
            // 重置歌曲名显示
            mSongName = "";
            mSingerName = "";
            mSongNameDisplayEndTime = 0;
        }
    }
    
    /**
     * 强制更新纹理
     */
    public void forceUpdateTexture() {
        this.textureNeedsUpdate = true;
    }

    /**
     * 获取文件结束时间戳
     */
    public long getEndTime() {
        return mEndTime;
    }
    
    /**
     * 获取歌词Bitmap
     */
    public Bitmap getLyricsBitmap() {
        return lyricsBitmap;
    }
    
    /**
     * 获取歌词纹理ID
     * 确保纹理在当前OpenGL上下文中创建和绑定
     * 优化：减少glBindTexture调用，只在必要时重新绑定
     */
    public int getLyricsTextureId() {
        // 如果纹理ID未创建，在当前OpenGL上下文中创建
        if (lyricsTextureId == -1) {
            // Creating the texture needs a current GL context on the calling thread, so it is
            // deferred until this call instead of happening in initializeGL.
            int[] textures = new int[1];
            android.opengl.GLES20.glGenTextures(1, textures, 0);
            lyricsTextureId = textures[0];
            
            android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D, lyricsTextureId);
            // Linear filtering and clamp-to-edge suit a non-mipmapped bitmap whose size need not
            // be a power of two.
            android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_MIN_FILTER, android.opengl.GLES20.GL_LINEAR);
            android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_MAG_FILTER, android.opengl.GLES20.GL_LINEAR);
            android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_WRAP_S, android.opengl.GLES20.GL_CLAMP_TO_EDGE);
            android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_WRAP_T, android.opengl.GLES20.GL_CLAMP_TO_EDGE);
            
            currentBoundTextureId = lyricsTextureId;
        }
        
        // 优化：只有在纹理需要更新时才调用texImage2D
        if (textureNeedsUpdate && lyricsBitmap != null) {
            // 确保纹理已绑定
            android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D, lyricsTextureId);
            currentBoundTextureId = lyricsTextureId;
            // Uploads the whole bitmap at mip level 0; without the earlier bind it could upload
            // into whichever texture was bound last.
            android.opengl.GLUtils.texImage2D(android.opengl.GLES20.GL_TEXTURE_2D, 0, lyricsBitmap, 0);
            textureNeedsUpdate = false;  // 重置更新标志
        } else {
            // 即使不需要更新，也确保纹理已绑定
            if (currentBoundTextureId != lyricsTextureId) {
                android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D, lyricsTextureId);
                currentBoundTextureId = lyricsTextureId;
            }
        }
        return lyricsTextureId;
    }
    
    /**
     * 获取时间偏移值
     */
    public long getPlayOffset() {
        return mPlayOffset;
    }

    /**
     * 获取文件开始时间戳
     */
    public long getStartTime() {
        return mStartTime;
    }

    /**
     * 初始化Canvas相关资源
     * 注意：纹理ID在getLyricsTextureId()中延迟创建
     */
    public void initializeGL(int width, int height) {
        // Stored width is used to center song info and to lay out lyric lines.
        this.screenWidth = width;
        this.screenHeight = height;
        
        // 自动设置合适的字体大小
        setBaseInfo(width);
        
        // 创建歌词Bitmap和Canvas（支持透明背景）
        if (lyricsBitmap != null) {
            // The previous bitmap is recycled before replacement; the canvas below is rebuilt on
            // the new bitmap.
            lyricsBitmap.recycle();
        }
        // The bitmap holds only half the given height, e.g. 640x360 gives 640x180, enough for the
        // title rows and two lyric rows.
        lyricsBitmap = Bitmap.createBitmap(width, height / 2, Bitmap.Config.ARGB_8888);
        lyricsCanvas = new Canvas(lyricsBitmap);
        // 设置透明背景
        lyricsCanvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
    }

    /**
     * 是否加载有歌词
     * @return 加载返回true
     */
    public boolean isLoadLrc() {
        // True only after a load whose lines were non-empty and passed prepareLines; lrcClose sets
        // it back to false.
        return lrcTools.centered;
    }
    
    /**
     * 检查纹理是否需要更新
     */
    public boolean isTextureNeedsUpdate() {
        return textureNeedsUpdate;
    }

    /**
     * 加载歌词
     * @param lrcfilepath 歌词文件路径
     */
    public boolean loadLrc(String lrcfilepath) {
        // Clears the previous song's canvas and caches before loading the new one.
        clearLyrics();
        mPlayProgress = 0;
        lastLyricsLineNum = -1;
        lastPlayProgress = -1;
        lastUpdateTime = 0;
        LyricsMetadata metadata = lrcTools.metadata;
        File file = new File(lrcfilepath);
        file.getPath();
        LrcReader reader = new LrcReader();
        LrcDocument document;
        try {
            // Any read or parse error leaves the document null; metadata.load then receives null.
            document = reader.read(new FileInputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
            document = null;
        }
        metadata.load(document);
        lrcTools.lines = lrcTools.metadata.lines;
        if (lrcTools.lines == null || lrcTools.lines.isEmpty()) {
            lrcTools.centered = false;
        }else{
            boolean showSex = lrcTools.metadata.tags.showSex;
            lrcTools.offset = lrcTools.metadata.tagOffset;
            // Both times include the tag offset: first line start plus offset, and last line end
            // plus offset.
            lrcTools.lastTime = ((LrcLine) lrcTools.lines.get(0)).startTime + lrcTools.offset;
            lrcTools.lastEnd = ((LrcLine) lrcTools.lines.get(lrcTools.lines.size() - 1)).endTime + lrcTools.offset;
            lrcTools.position = 0;
            lrcTools.lineIndex = 0;
            // prepareLines lays out the lines with mPaint, so the paint's size and typeface must
            // be set before loading.
            if (!lrcTools.prepareLines(mPaint,showSex)) {
                lrcTools.centered = false;
            }else{
                lrcTools.centered = true;
                mStartTime = lrcTools.lastTime;
                mEndTime = lrcTools.lastEnd;
                mPlayOffset = lrcTools.offset;
                if(lrcTools.metadata!=null && lrcTools.metadata.tags != null){
                    mShowSex = lrcTools.metadata.tags.showSex;
                }
                
            }
        }
        // 加载完歌词后更新纹理
        updateLyricsTexture();
        return lrcTools.centered;
    }
    
    /**
     * 加载歌词字符串
     * @param lrcContent 歌词内容
     * @param songName 歌曲名称
     * @param singerName 歌手名称
     */
    public boolean loadLrcStr(String lrcContent, String songName, String singerName) {
        clearLyrics();
        mPlayProgress = 0;
        lastLyricsLineNum = -1;
        lastPlayProgress = -1;
        lastUpdateTime = 0;
        // 设置歌曲名称和歌手名称
        mSongName = songName != null ? songName : "";
        // The singer is wrapped in parentheses, and a null name becomes empty, which hides the
        // singer row's text.
        mSingerName = singerName != null ? "(" + singerName + ")" : "";
        LyricsMetadata metadata = lrcTools.metadata;
        LrcReader reader = new LrcReader();
        LrcDocument document;
        try {
            // Empty or null content skips parsing and is handled like a failed parse.
            if (!TextUtils.isEmpty(lrcContent)) {
                document = reader.parse(lrcContent);
            } else {
                document = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            document = null;
        }
        metadata.load(document);
        lrcTools.lines = lrcTools.metadata.lines;

        if (lrcTools.lines == null || lrcTools.lines.size()<=0) {
            lrcTools.centered = false;
        }else{
            boolean showSex = lrcTools.metadata.tags.showSex;
            lrcTools.offset = lrcTools.metadata.tagOffset;
            lrcTools.lastTime = ((LrcLine) lrcTools.lines.get(0)).startTime + lrcTools.offset;
            lrcTools.lastEnd = ((LrcLine) lrcTools.lines.get(lrcTools.lines.size() - 1)).endTime + lrcTools.offset;
            lrcTools.position = 0;
            lrcTools.lineIndex = 0;
            if (!lrcTools.prepareLines(mPaint,showSex)) {
                lrcTools.centered = false;
            }else{
                lrcTools.centered = true;
                mStartTime = lrcTools.lastTime;
                mEndTime = lrcTools.lastEnd;
                mPlayOffset = lrcTools.offset;
                if(lrcTools.metadata!=null && lrcTools.metadata.tags != null){
                    mShowSex = lrcTools.metadata.tags.showSex;
                }
            }
        }
        
        // 计算歌曲名称显示结束时间
        calculateSongNameDisplayEndTime();
        
        // 加载完歌词后更新纹理
        updateLyricsTexture();
        return lrcTools.centered;
    }
    /**
     * 关闭歌词
     */
    public void lrcClose() {
        // Only the flag is cleared, which stops onDraw and updateLyricsTexture; loaded lines stay
        // in lrcTools.
        lrcTools.centered=false;
    }
    
    /**
     * 绘制歌词到Canvas上
     */
    public void onDraw(Canvas canvas) {
        // Draws straight onto the given canvas, bypassing the bitmap and the texture throttle.
        if (!lrcTools.centered) {
            return;
        }
        
        drawLyrics(canvas);
    }

    /**
     * 跳转到指定播放进度
     * @param progress 播放时间进度
     */
    public void seekTo(long progress) {
        // 更新播放进度
        mPlayProgress = progress;
        
        // 更新歌词索引，确保显示正确的歌词行
        if (lrcTools.lines == null) {
            return;
        }
        int count = lrcTools.lines.size();
        // The search compares progress plus tag offset against the raw line times.
        long time = progress + lrcTools.metadata.tagOffset;
        int lo = 0, hi = count - 1;
        int index = Math.max(0, hi);
        lrcTools.position = progress;
        // At or past the last line's end the search is skipped and the last line is kept, e.g.
        // 10000 ms against a last line ending at 9000 ms.
        if (hi != -1 && time < ((LrcLine) lrcTools.lines.get(hi)).endTime) {
            boolean found = false;
            while (lo <= hi) {
                int mid = (lo + hi) >>> 1;//求中间位
                LrcLine line = (LrcLine) lrcTools.lines.get(mid);
                long tl = line.startTime, tr = line.endTime;
                if (time >= tl && time <= tr) {
                    index = mid;
                    found = true;
                    break;
                } else if (time < tl) {
                    hi = mid - 1;
                }else {
                    lo = mid + 1;
                    if (lo < count && time <= ((LrcLine) lrcTools.lines.get(lo)).startTime) {
                        index = lo;
                        found = true;
                        break;
                    }
                }
            }
            if (!found) {
                // Without a match, hi is the last line starting before the time, or 0 when the
                // time precedes every line.
                index = Math.max(0,hi);
            }
        }
        lrcTools.lineIndex = index;
        
        // 更新歌词显示
        updateLyricsTexture();
    }
    
    /**
     * 重置播放进度到开头
     */
    public void repeat() {
        // 重置播放进度
        mPlayProgress = 0;
        lrcTools.position = 0;
        lrcTools.lineIndex = 0;
        // 更新歌词显示
        updateLyricsTexture();
    }
    
    /**
     * 根据屏幕宽度计算字体大小、行间距、描边宽度和边距
     */
    public void setBaseInfo(int screenWidth) {
        // Integer math: width 640 gives 640/3.4 = 188.2, truncated to 188, then /5 = 37; spacing
        // 7, stroke 5, padding 37.
        int fontSize = (int) (screenWidth / 3.4f) / 5;
        mFontSize = fontSize;
        mLineSpace = fontSize / 5;
        mStrokewidth = fontSize / 7;
        mPaddingLeftOrRight = fontSize;
        // 应用字体大小到画笔
        setFontSize(fontSize,false);
    }
    
    public void setFont(Context context, String ftName) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), ftName);
        // Only a new typeface instance is applied; all four paints share it so that fill and
        // outline glyphs line up.
        if (tf != null && tf != cachedTypeface) {
            cachedTypeface = tf;
            mPaint.setTypeface(tf);
            mPaintHL.setTypeface(tf);
            mPaintOutline.setTypeface(tf);
            mPaintOutlineHL.setTypeface(tf);
        }
    }

    /**
     * 设置歌词显示字体大小并计算行高
     * 优化：避免重复赋值
     */
    public void setFontSize(int size,boolean isShowSex) {
        // An unchanged size returns here, so no paint, line-height or lrcTools field is
        // recomputed.
        if (cachedFontSize == size) {
            return;
        }
        cachedFontSize = size;
        mFontSize = size;
        mPaint.setTextSize(mFontSize);
        mPaintHL.setTextSize(mFontSize);
        mPaintOutline.setTextSize(mFontSize);
        mPaintOutlineHL.setTextSize(mFontSize);
        mPaintOutlineHL.setStrokeWidth(mStrokewidth);
        mPaintOutline.setStrokeWidth(mStrokewidth);
        mPaint.setLetterSpacing(0.1f);
        mPaintHL.setLetterSpacing(0.1f);
        mPaintOutline.setLetterSpacing(0.1f);
        mPaintOutlineHL.setLetterSpacing(0.1f);
        // Label width is the first sex label's width plus 10 px of gap, and is handed to
        // lrcTools.lineSpacing.
        mSexTextWidth = mPaintOutlineHL.measureText(lyricsSexText[0]) + 10;
        android.graphics.Paint.FontMetrics fontMetrics = mPaintOutlineHL.getFontMetrics();
        // Line height spans top to bottom of the outline font plus leading; it also places the
        // song title and the countdown row.
        int lineHeight = (int) (fontMetrics.bottom - fontMetrics.top + fontMetrics.leading);
        mLineHeight = lineHeight;
        lrcTools.lineSpacing = mSexTextWidth;// 调整留出性别标识
        lrcTools.rightMargin = mPaddingLeftOrRight;// 设置左右边距
        lrcTools.padding = lineHeight;// 一行歌词默认的高度
        lrcTools.extraSpacing = mLineSpace;// 歌词行间距
    }

    /**
     * 更新歌词纹理内容
     * 只有在行号变化、进度跳变或超过更新间隔时才重绘
     */
    public void updateLyricsTexture() {
        if (lyricsCanvas == null || !lrcTools.centered) {
            return;
        }
        int lineIndex = lrcTools.lineIndex;
        long currentTime = System.currentTimeMillis();
        boolean lineChanged = lineIndex != lastLyricsLineNum;
        // A gap of more than 100 ms between the drawn and current progress counts as a seek.
        boolean progressJumped = Math.abs(mPlayProgress - lastPlayProgress) > 100;
        boolean intervalElapsed = currentTime - lastUpdateTime >= UPDATE_INTERVAL_MS;
        if (!lineChanged && !progressJumped && !intervalElapsed) {
            return;
        }
        
        // 计算分割后的实际行号
        TreeMap lines = lrcTools.lines;
        int splitRealLineNum = 0;
        // Sums the split counts of all earlier lines, turning lineIndex into a split-line number.
        for (int i = 0; i < lineIndex; i++) {
            splitRealLineNum += ((LrcLine) lines.get(i)).splitLines.size();
        }
        cachedSplitRealLineNum = splitRealLineNum;
        // 偶数行绘制在第一行位置，奇数行绘制在第二行位置
        if (splitRealLineNum % 2 == 0) {
            cachedLyricsLineNum1 = splitRealLineNum;
            cachedLyricsLineNum2 = splitRealLineNum + 1;
        } else {
            cachedLyricsLineNum2 = splitRealLineNum;
            cachedLyricsLineNum1 = splitRealLineNum + 1;
        }
        
        // 可见歌词内容未变化时跳过重绘
        String visibleLyrics = "";
        if (cachedLyricsLineNum1 < lines.size()) {
            LrcLine line = (LrcLine) lines.get(cachedLyricsLineNum1);
            if (line != null) {
                visibleLyrics = "" + line.text;
            }
        }
        if (cachedLyricsLineNum2 < lines.size()) {
            LrcLine line = (LrcLine) lines.get(cachedLyricsLineNum2);
            if (line != null) {
                visibleLyrics = visibleLyrics + "|" + line.text;
            }
        }
        int visibleLyricsHash = visibleLyrics.hashCode();
        // Reaching here with no jump and no elapsed interval means only the line index changed, so
        // identical visible text skips the redraw.
        if (visibleLyricsHash == lastVisibleLyricsHash && visibleLyrics.equals(lastVisibleLyrics) && !progressJumped && !intervalElapsed) {
            return;
        }
        
        lastLyricsLineNum = lineIndex;
        lastPlayProgress = mPlayProgress;
        lastUpdateTime = currentTime;
        lastVisibleLyrics = visibleLyrics;
        lastVisibleLyricsHash = visibleLyricsHash;
        // The bitmap is cleared to transparent before every redraw, so leftover glyphs never show
        // through.
        lyricsCanvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
        drawLyrics(lyricsCanvas);
        textureNeedsUpdate = true;
    }

    /**
     * 构建初始化数据
     */
    private void init(Context context, boolean isShowSex) {
        // Paints and lrcTools must exist before setFont, setFontSize and initializeGL below use
        // them.
        lrcTools = LyricsRenderer.getInstance();
        // Paint
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mFontSize);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.LEFT);
        // 内容行高亮
        mPaintHL = new Paint();
        mPaintHL.setAntiAlias(true);
        mPaintHL.setTextSize(mFontSize);
        mPaintHL.setColor(Color.BLUE);
        mPaintHL.setTextAlign(Paint.Align.LEFT);
        // 内容行空心
        mPaintOutline = new Paint();
        mPaintOutline.setAntiAlias(true);
        mPaintOutline.setColor(Color.BLACK);
        mPaintOutline.setTextSize(mFontSize);
        mPaintOutline.setTextAlign(Paint.Align.LEFT);
        mPaintOutline.setStyle(Paint.Style.STROKE);
        mPaintOutline.setStrokeWidth(mStrokewidth);
        // 内容行高亮空心
        mPaintOutlineHL = new Paint();
        mPaintOutlineHL.setAntiAlias(true);
        mPaintOutlineHL.setColor(Color.WHITE);
        mPaintOutlineHL.setTextSize(mFontSize);
        mPaintOutlineHL.setTextAlign(Paint.Align.LEFT);
        mPaintOutlineHL.setStyle(Paint.Style.STROKE);
        mPaintOutlineHL.setStrokeWidth(mStrokewidth);
        //初始化缓存
        cachedFontSize = mFontSize;
        cachedTypeface = mPaint.getTypeface();
        if(!isShowSex){
            //设置字体
            setFont(context, "fonts/ehfont.ttf");
        }
        // 字体尺寸
        setFontSize(mFontSize,false);
        // 初始化Canvas相关资源
        initializeGL(640, 360);
    }
    
    /**
     * 保存歌词
     */
    public void write(String savepath) {
        Charset charset = Charset.forName("utf-8");
        // Saves the parsed metadata tags, serialized by Logger.toLrcString and encoded as UTF-8.
        LrcDocument document = lrcTools.metadata.tags;
        try {
            File file = new File(savepath);
            if (!file.getParentFile().exists()) {
                // Missing parent directories are created so that FileOutputStream can open the
                // file.
                file.getParentFile().mkdirs();
            }
            byte[] bytes = Logger.toLrcString(document).getBytes(charset);
            // An empty header, so the file is the UTF-8 bytes alone with no byte-order mark.
            byte[] header = new byte[0];
            FileOutputStream stream = new FileOutputStream(file);
            stream.write(header);
            stream.write(bytes);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
