/*
 * Receives video frames through an input Surface backed by a SurfaceTexture, composes each frame
 * with an optional overlay image or timed slideshow and a lyrics bitmap into one offscreen
 * texture, then copies that texture to every registered output window surface. All EGL and GL work
 * runs on one dedicated HandlerThread: public methods post tasks to glHandler, and those tasks run
 * in the order they were posted. initialize() must be called before getInputSurface() and before
 * any output surface is added, because those steps need the EGL display and context it creates.
 * The overlay, transition and lyrics fields are shared between the posted setter tasks and the
 * per-frame render pass. release() tears everything down on the GL thread and then stops the
 * thread.
 */
package com.ixlatro.player.renderer;

import static android.opengl.GLES20.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.media3.common.C;
import androidx.media3.common.util.GlUtil;
import androidx.media3.common.util.UnstableApi;

import com.ixlatro.player.LyricsDrawTools;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Most public methods only post work to glHandler, so every GL call runs on the thread where the
 * EGL context is current. getInputSurface and updateLyrics act directly on the caller's thread
 * instead, reading or writing fields.
 */
@OptIn(markerClass = UnstableApi.class)
public class DualSurfaceAllRenderer implements IRenderer, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Set only after initializeGL finishes without throwing. It is volatile because the GL thread
     * writes it while initialize() and onFrameAvailable read it from other threads.
     */
    private volatile boolean isInitialized;
    /**
     * Set at the very start of releaseInternal, so a second release does nothing and later frame
     * callbacks stop posting render passes.
     */
    private volatile boolean isReleased;
    /**
     * Full-screen quad buffers: positions hold 4 floats per vertex and texture coordinates hold 2.
     * The main video program, the copy program and all image draws read their positions from these
     * buffers.
     */
    private int sharedPositionVbo, sharedTexCoordVbo;

    /**
     * Created in initializeGL. The context is first made current with a placeholder surface, and
     * later with each output surface in turn.
     */
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;

    /**
     * Pixel rectangle of the overlay inside the offscreen image, with y measured downward from the
     * top. A rectangle equal to the whole offscreen area at (0,0) takes the full-screen fast path
     * in the draw code.
     */
    private int imageX = 0;
    private int imageY = 0;
    private int imageWidth = 1280;
    private int imageHeight = 720;
    /**
     * Offscreen composition size. It starts at 1280x720 and changes only through
     * resizeOffscreenRendering.
     */
    private int offscreenWidth = 1280;
    private int offscreenHeight = 720;

    /**
     * Handed to the video producer through getInputSurface. Frames written to it land in
     * inputTextureId.
     */
    @Nullable
    private Surface inputSurface;
    @Nullable
    private SurfaceTexture inputSurfaceTexture;

    /**
     * External OES texture that the SurfaceTexture writes each decoded frame into. Only the main
     * program samples it.
     */
    private int inputTextureId;

    /**
     * Runs at display priority. Every posted task and every frame-available callback runs on this
     * thread.
     */
    private final HandlerThread glThread;
    final Handler glHandler;

    /**
     * Video program handles. The shader multiplies texture coordinates by the SurfaceTexture
     * transform matrix.
     */
    private int shaderProgram;
    private int transformMatrixHandle, positionHandle, texCoordHandle, textureHandle;

    /**
     * Handles for the plain sampler2D program that copies the offscreen texture to each output
     * surface.
     */
    private int copyShaderProgram;
    private int copyPositionHandle, copyTexCoordHandle, copyTextureHandle;

    /**
     * Framebuffer whose colour attachment is offscreenTexture. Everything composed for a frame is
     * drawn here before it is copied out.
     */
    private int offscreenFramebuffer, offscreenTexture;

    /**
     * Refilled from the SurfaceTexture on every render pass before it is uploaded as a uniform.
     */
    private float[] transformMatrix = new float[16];
    /**
     * Scratch output array reused by every gen, delete and query call. Each value is read right
     * after the call that wrote it, before the next call overwrites it.
     */
    private int[] tempIntArray = new int[1];

    /**
     * Parallel lists: the Surface at index i belongs to the EGLSurface at index i. Adds and
     * removes always change both lists at the same position.
     */
    private final List<Surface> outputSurfaces = new ArrayList<>();
    private final List<EGLSurface> eglOutputSurfaces = new ArrayList<>();

    /**
     * One callback per view. The fixed index decides where that view's surface goes in the output
     * lists.
     */
    private final SurfaceHolder.Callback playerViewHolder1Callback;
    private final SurfaceHolder.Callback playerViewHolder2Callback;

    private LyricsDrawTools lyricsDrawTools;
    private int imageShaderProgram;
    private int imPositionHandle, imTexCoordHandle, imTextureHandle, imTransformHandle, imAlphaHandle, imRotationHandle;
    /**
     * Bitmap currently drawn. When a slideshow is active it is also an element of overlayImages.
     */
    private Bitmap overlayImage;
    private int imageTextureId;
    /**
     * Becomes true once the texture name exists. The setOverlayImage tasks upload pixels only when
     * it is true, so a bitmap set before initialization is uploaded later by renderSingleImage.
     */
    private boolean imageTextureInitialized = false;
    /**
     * Holds the same 0..1 corner coordinates as the shared texture-coordinate buffer. The image
     * vertex shader flips the v coordinate itself.
     */
    private int imageTexCoordVbo;

    /**
     * Slideshow bitmaps, which the renderer recycles when they are replaced or cleared. Null means
     * a single image or no image.
     */
    private List<Bitmap> overlayImages;
    private int currentImageIndex = 0;
    /**
     * Time of the last load or of the last finished transition. updateImageSwitch measures the
     * 10000 ms interval from it.
     */
    private long lastImageSwitchTime = 0;
    private static final long IMAGE_SWITCH_INTERVAL_MS = 10000;

    /**
     * Number of transition styles: fade, slide, zoom and rotate, matching cases 0 to 3 in
     * renderTransition.
     */
    private static final int TRANSITION_EFFECT_COUNT = 4;

    private int currentTransitionEffect = 0;
    /**
     * Runs from 0 to 1 and grows by 0.02 on each render pass while isTransitioning is true.
     */
    private float transitionProgress = 0f;
    private boolean isTransitioning = false;

    /**
     * Private copy of the outgoing slideshow image, uploaded into previousImageTextureId. It is
     * recycled when the transition ends or a new transition starts.
     */
    private Bitmap previousOverlayImage;
    private int previousImageTextureId;
    private volatile boolean previousImageTextureInitialized = false;

    /**
     * Passes positions and texture coordinates through unchanged. Both the copy program and the
     * lyrics program use it.
     */
    private static final String VERTEX_SHADER_SIMPLE =
            "attribute vec4 aPosition;\n" +
                    "attribute vec2 aTexCoord;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "void main() {\n" +
                    "  vTexCoord = aTexCoord;\n" +
                    "  gl_Position = aPosition;\n" +
                    "}\n";

    /**
     * Changed only on the GL thread by toggleLyrics. When false, pending lyric uploads are
     * discarded and no lyrics are drawn.
     */
    private boolean showLyrics = true;
    private int lyricsShaderProgram;
    private int lyricsPositionHandle, lyricsTexCoordHandle, lyricsTextureHandle;
    /**
     * Index 0 holds the lyrics quad positions and index 1 holds its texture coordinates.
     */
    private int[] lyricsVboIds = new int[2];
    /**
     * Set from any thread by updateLyrics and consumed once per render pass in
     * updateLyricsTextureIfNeeded.
     */
    private volatile boolean lyricsTextureNeedsUpdate = false;
    /**
     * Lyrics are drawn only after a bitmap has been uploaded. clearLyrics resets this flag, which
     * hides lyrics until the next upload.
     */
    private boolean lyricsTextureInitialized = false;

    /**
     * Plain 2D texture lookup used by the lyrics program.
     */
    private static final String FRAGMENT_SHADER_TEXTURE2D =
            "precision mediump float;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "uniform sampler2D uTexture;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
                    "}\n";

    /**
     * The handler is bound to the new thread's looper, so every later post runs on that thread.
     * The thread has to be started before getLooper can return a looper.
     */
    public DualSurfaceAllRenderer() {
        glThread = new HandlerThread("DualSurfaceRenderer:GL", Process.THREAD_PRIORITY_DISPLAY);
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        playerViewHolder1Callback = createSurfaceHolderCallback(0);
        playerViewHolder2Callback = createSurfaceHolderCallback(1);
    }

    /**
     * Index 0 inserts its surface at the front of the output lists and index 1 appends. With two
     * views, the first view's surface ends up first whichever surface is created first.
     */
    private SurfaceHolder.Callback createSurfaceHolderCallback(final int surfaceIndex) {
        return new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                addOutputSurface(holder.getSurface(), surfaceIndex);
            }
            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                // Runs on the GL thread. Each render pass latches the newest frame and redraws
                // every output, so a resized surface gets content without waiting for the next
                // video frame. Any exception from either pass is discarded.
                glHandler.post(this::runSurfaceChanged);
            }
            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                removeOutputSurface(holder.getSurface());
            }
            private void runSurfaceChanged() {
                // Each pass also advances an active image transition by 0.02, so one surface
                // change moves it forward by 0.04.
                try {
                    renderToAllOutputs();
                    renderToAllOutputs();
                } catch (Exception e) {
                }
            }
        };
    }

    /**
     * Passing 0 for both sizes never triggers a resize, because 0 is never greater than the
     * current offscreen size.
     */
    public void addCallback(SurfaceHolder playerView1Holder, SurfaceHolder playerView2Holder) {
        addCallback(playerView1Holder, playerView2Holder, 0, 0);
    }

    @Override
    public void addCallback(SurfaceHolder playerView1Holder, SurfaceHolder playerView2Holder, int nativeVideoWidth, int nativeVideoHeight) {
        // The offscreen buffer only grows, and only when both native dimensions are larger. For
        // example, 1920x1080 against 1280x720 resizes, but 1920x720 does not, because the height
        // is not greater.
        if (nativeVideoWidth > offscreenWidth && nativeVideoHeight > offscreenHeight) {
            postToGlThread(() -> resizeOffscreenRendering(nativeVideoWidth, nativeVideoHeight), "Failed to resize offscreen rendering");
        }
        // A null holder is skipped, so the renderer can also drive a single view.
        if (playerView1Holder != null) playerView1Holder.addCallback(playerViewHolder1Callback);
        if (playerView2Holder != null) playerView2Holder.addCallback(playerViewHolder2Callback);
    }

    @Override
    public void addOutputSurface(Surface surface, int surfaceIndex) {
        // EGL surface creation needs eglDisplay, so initialize() must have been posted first.
        // Handler ordering then guarantees that initialization runs before this task.
        postToGlThread(() -> runAddOutputSurface(surface, surfaceIndex), "Failed to add output surface");
    }

    @Override
    public Surface getInputSurface() {
        if (!isInitialized) throw new IllegalStateException("Renderer not initialized. Call initialize() first.");
        return inputSurface;
    }

    /**
     * Blocks the caller for up to 5 seconds while the GL thread runs runInitialize. If the wait
     * times out, the method returns false even though initialization may still finish later. An
     * interrupt restores the thread's interrupt flag and returns the current state.
     */
    @Override
    public boolean initialize() {
        CountDownLatch initLatch = new CountDownLatch(1);
        glHandler.post(() -> runInitialize(initLatch));
        try {
            initLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return isInitialized;
    }

    /**
     * The listener is registered with glHandler, so this callback already runs on the GL thread.
     * It still queues the render as a separate task, which runs after any setter tasks posted
     * earlier. Each frame produces one render pass that calls updateTexImage.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (!isInitialized || isReleased) return;
        postToGlThread(this::runRenderToAllOutputs, "Failed to render frame");
    }

    /**
     * Waits up to 2 seconds for the GL-side teardown. quitSafely still delivers messages queued
     * before it, so the release task runs even after a timeout. Posts made after quitting are not
     * run.
     */
    @Override
    public void release() {
        CountDownLatch releaseLatch = new CountDownLatch(1);
        glHandler.post(() -> runRelease(releaseLatch));
        try {
            releaseLatch.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        glThread.quitSafely();
    }

    @Override
    public void removeOutputSurface(Surface surface) {
        postToGlThread(() -> runRemoveOutputSurface(surface), "Failed to remove output surface");
    }

    @Override
    public void setLyricsDrawTools(LyricsDrawTools lyricsDrawTools) {
        postToGlThread(() -> runSetLyricsDrawTools(lyricsDrawTools), "Failed to set lyrics draw tools");
    }

    /**
     * The EGL surface is created before either list changes. If creation throws, neither list
     * grows, and the two lists stay paired index for index.
     */
    private void addOutputSurfaceInternal(Surface surface, int surfaceIndex) throws GlUtil.GlException {
        EGLSurface eglSurface = GlUtil.createEglSurface(eglDisplay, surface, C.COLOR_TRANSFER_SDR, false);
        if (surfaceIndex == 0) {
            outputSurfaces.add(0, surface);
            eglOutputSurfaces.add(0, eglSurface);
        } else {
            outputSurfaces.add(surface);
            eglOutputSurfaces.add(eglSurface);
        }
    }

    /**
     * The attribute pointers keep the buffer that was bound when each pointer was set, so the
     * array buffer can be unbound right afterwards without affecting the draw.
     */
    private void bindSharedVBOs(int positionHandle, int texCoordHandle) {
        glBindBuffer(GL_ARRAY_BUFFER, sharedPositionVbo);
        glVertexAttribPointer(positionHandle, 4, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(positionHandle);
        glBindBuffer(GL_ARRAY_BUFFER, sharedTexCoordVbo);
        glVertexAttribPointer(texCoordHandle, 2, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(texCoordHandle);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
    }

    /**
     * Deletes whatever initializeGL created before it failed, checking each name against 0 so that
     * objects never created are skipped. GL objects are deleted before the context is destroyed,
     * because deletion needs that context. Any exception is discarded.
     */
    private void cleanupPartialInitialization() {
        try {
            if (sharedPositionVbo != 0) {
                tempIntArray[0] = sharedPositionVbo;
                glDeleteBuffers(1, tempIntArray, 0);
                sharedPositionVbo = 0;
            }
            if (sharedTexCoordVbo != 0) {
                tempIntArray[0] = sharedTexCoordVbo;
                glDeleteBuffers(1, tempIntArray, 0);
                sharedTexCoordVbo = 0;
            }
            if (imageTexCoordVbo != 0) {
                tempIntArray[0] = imageTexCoordVbo;
                glDeleteBuffers(1, tempIntArray, 0);
                imageTexCoordVbo = 0;
            }
            if (inputTextureId != 0) {
                tempIntArray[0] = inputTextureId;
                glDeleteTextures(1, tempIntArray, 0);
                inputTextureId = 0;
            }
            if (imageTextureId != 0) {
                tempIntArray[0] = imageTextureId;
                glDeleteTextures(1, tempIntArray, 0);
                imageTextureId = 0;
            }
            if (previousImageTextureId != 0) {
                tempIntArray[0] = previousImageTextureId;
                glDeleteTextures(1, tempIntArray, 0);
                previousImageTextureId = 0;
            }
            if (lyricsVboIds[0] != 0) {
                glDeleteBuffers(2, lyricsVboIds, 0);
                lyricsVboIds[0] = 0;
                lyricsVboIds[1] = 0;
            }
            if (offscreenTexture != 0) {
                tempIntArray[0] = offscreenTexture;
                glDeleteTextures(1, tempIntArray, 0);
                offscreenTexture = 0;
            }
            if (offscreenFramebuffer != 0) {
                tempIntArray[0] = offscreenFramebuffer;
                glDeleteFramebuffers(1, tempIntArray, 0);
                offscreenFramebuffer = 0;
            }
            if (inputSurfaceTexture != null) {
                inputSurfaceTexture.release();
                inputSurfaceTexture = null;
            }
            if (inputSurface != null) {
                inputSurface.release();
                inputSurface = null;
            }
            if (shaderProgram != 0) {
                glDeleteProgram(shaderProgram);
                shaderProgram = 0;
            }
            if (imageShaderProgram != 0) {
                glDeleteProgram(imageShaderProgram);
                imageShaderProgram = 0;
            }
            if (copyShaderProgram != 0) {
                glDeleteProgram(copyShaderProgram);
                copyShaderProgram = 0;
            }
            if (lyricsShaderProgram != 0) {
                glDeleteProgram(lyricsShaderProgram);
                lyricsShaderProgram = 0;
            }
            if (eglContext != null) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
                eglContext = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Allocates 4 bytes per float in a direct buffer with native byte order, as glBufferData
     * requires. For example, 16 floats give 64 bytes. The position is reset to 0 so the upload
     * reads from the first float.
     */
    private FloatBuffer createFloatBuffer(float[] coords) {
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        fb.position(0);
        return fb;
    }

    /**
     * Builds the overlay image program and reads its attribute and uniform locations.
     */
    private void createImageShaderProgram() throws GlUtil.GlException {
        // The vertex shader flips v so that the bitmap's first row, which sits at t=0, appears at
        // the top of the quad. It scales by uTransform.xy, adds the offset in zw, and only then
        // rotates around the NDC origin. For example, uTransform (0.5, 0.5, 0.5, 0) maps corner
        // (1, 1) to (1.0, 0.5).
        String vertexShader = "attribute vec4 aPosition;\n" +
                "attribute vec2 aTexCoord;\n" +
                "varying vec2 vTexCoord;\n" +
                "uniform vec4 uTransform;\n" +
                "uniform float uRotation;\n" +
                "void main() {\n" +
                "  vTexCoord = vec2(aTexCoord.x, 1.0 - aTexCoord.y);\n" +
                "  float cosR = cos(uRotation);\n" +
                "  float sinR = sin(uRotation);\n" +
                "  float x = aPosition.x * uTransform.x + uTransform.z;\n" +
                "  float y = aPosition.y * uTransform.y + uTransform.w;\n" +
                "  gl_Position = vec4(x * cosR - y * sinR, x * sinR + y * cosR, aPosition.z, aPosition.w);\n" +
                "}\n";
        // Fragments with alpha below 0.01 are discarded. The rest are multiplied by uAlpha, which
        // the fade effect uses to cross-fade two images.
        String fragmentShader = "precision mediump float;\n" +
                "varying vec2 vTexCoord;\n" +
                "uniform sampler2D uTexture;\n" +
                "uniform float uAlpha;\n" +
                "void main() {\n" +
                "  vec4 texColor = texture2D(uTexture, vTexCoord);\n" +
                "  if (texColor.a < 0.01) discard;\n" +
                "  gl_FragColor = vec4(texColor.rgb, texColor.a * uAlpha);\n" +
                "}\n";
        imageShaderProgram = createShaderProgram(vertexShader, fragmentShader, "image");
        imPositionHandle = glGetAttribLocation(imageShaderProgram, "aPosition");
        imTexCoordHandle = glGetAttribLocation(imageShaderProgram, "aTexCoord");
        imTextureHandle = glGetUniformLocation(imageShaderProgram, "uTexture");
        imTransformHandle = glGetUniformLocation(imageShaderProgram, "uTransform");
        imAlphaHandle = glGetUniformLocation(imageShaderProgram, "uAlpha");
        imRotationHandle = glGetUniformLocation(imageShaderProgram, "uRotation");
    }

    /**
     * The lyrics program reuses the shared pass-through shaders but has its own quad buffers.
     */
    private void createLyricsShaderProgram() throws GlUtil.GlException {
        lyricsShaderProgram = createShaderProgram(
                VERTEX_SHADER_SIMPLE,
                FRAGMENT_SHADER_TEXTURE2D,
                "lyrics"
        );
        lyricsPositionHandle = glGetAttribLocation(lyricsShaderProgram, "aPosition");
        lyricsTexCoordHandle = glGetAttribLocation(lyricsShaderProgram, "aTexCoord");
        lyricsTextureHandle = glGetUniformLocation(lyricsShaderProgram, "uTexture");
        initializeLyricsVBOs();
    }

    /**
     * Samples the external OES video texture. The vertex shader transforms texture coordinates by
     * the SurfaceTexture matrix and leaves positions unchanged.
     */
    private void createShaderProgram() throws GlUtil.GlException {
        String vertexShader = "attribute vec4 aPosition;\n" +
                "attribute vec2 aTexCoord;\n" +
                "varying vec2 vTexCoord;\n" +
                "uniform mat4 uTransformMatrix;\n" +
                "void main() {\n" +
                "  vTexCoord = (uTransformMatrix * vec4(aTexCoord, 0.0, 1.0)).xy;\n" +
                "  gl_Position = aPosition;\n" +
                "}\n";
        String fragmentShader = "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "varying vec2 vTexCoord;\n" +
                "uniform samplerExternalOES uTexture;\n" +
                "void main() {\n" +
                "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
                "}\n";
        shaderProgram = createShaderProgram(vertexShader, fragmentShader, "main");
        positionHandle = glGetAttribLocation(shaderProgram, "aPosition");
        texCoordHandle = glGetAttribLocation(shaderProgram, "aTexCoord");
        textureHandle = glGetUniformLocation(shaderProgram, "uTexture");
        transformMatrixHandle = glGetUniformLocation(shaderProgram, "uTransformMatrix");
    }

    /**
     * On a compile or link failure the exception is discarded, and copyShaderProgram keeps its
     * previous value.
     */
    private void initializeCopyShader() {
        try {
            String vertexShader = VERTEX_SHADER_SIMPLE;
            String fragmentShader = "precision mediump float;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "uniform sampler2D uTexture;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
                    "}\n";
            copyShaderProgram = createShaderProgram(vertexShader, fragmentShader, "copy");
            copyPositionHandle = glGetAttribLocation(copyShaderProgram, "aPosition");
            copyTexCoordHandle = glGetAttribLocation(copyShaderProgram, "aTexCoord");
            copyTextureHandle = glGetUniformLocation(copyShaderProgram, "uTexture");
        } catch (GlUtil.GlException e) {
        }
    }

    /**
     * The context and a placeholder surface are made current first, because every gen call after
     * that needs a current context. The OES texture must exist before the SurfaceTexture is built
     * on it. Any exception thrown here reaches runInitialize, which cleans up and leaves
     * isInitialized false.
     */
    private void initializeGL() throws GlUtil.GlException {
        eglDisplay = GlUtil.getDefaultEglDisplay();
        eglContext = GlUtil.createEglContext(eglDisplay);
        GlUtil.createFocusedPlaceholderEglSurface(eglContext, eglDisplay);
        glGenTextures(1, tempIntArray, 0);
        inputTextureId = tempIntArray[0];
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, inputTextureId);
        glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        inputSurfaceTexture = new SurfaceTexture(inputTextureId);
        // Frame callbacks are delivered on glHandler, which is the GL thread.
        inputSurfaceTexture.setOnFrameAvailableListener(this, glHandler);
        inputSurface = new Surface(inputSurfaceTexture);
        initializeSharedVBOs();
        createShaderProgram();
        initializeImageOverlay();
        initializeOffscreenRendering();
        initializeCopyShader();
        createLyricsShaderProgram();
    }

    /**
     * Creates the current and previous image textures without pixel storage; storage comes with
     * the first bitmap upload. It also fills a 32-byte texture-coordinate buffer (8 floats). A
     * shader failure is rethrown unchecked, and runInitialize catches it.
     */
    private void initializeImageOverlay() {
        glGenTextures(1, tempIntArray, 0);
        imageTextureId = tempIntArray[0];
        glBindTexture(GL_TEXTURE_2D, imageTextureId);
        setDefaultTextureParameters(GL_TEXTURE_2D);
        glBindTexture(GL_TEXTURE_2D, 0);
        imageTextureInitialized = true;

        glGenTextures(1, tempIntArray, 0);
        previousImageTextureId = tempIntArray[0];
        glBindTexture(GL_TEXTURE_2D, previousImageTextureId);
        setDefaultTextureParameters(GL_TEXTURE_2D);
        glBindTexture(GL_TEXTURE_2D, 0);
        previousImageTextureInitialized = true;

        float[] imTexVertices = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
        FloatBuffer imTexVbuf = createFloatBuffer(imTexVertices);
        glGenBuffers(1, tempIntArray, 0);
        imageTexCoordVbo = tempIntArray[0];
        glBindBuffer(GL_ARRAY_BUFFER, imageTexCoordVbo);
        glBufferData(GL_ARRAY_BUFFER, imTexVbuf.capacity() * 4, imTexVbuf, GL_DYNAMIC_DRAW);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
        try {
            createImageShaderProgram();
        } catch (GlUtil.GlException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The quad spans the bottom half of the screen, from y=-1 to y=0, so lyrics never cover the
     * top half.
     */
    private void initializeLyricsVBOs() {
        glGenBuffers(2, lyricsVboIds, 0);
        // Vertex coordinates: bottom-left, bottom-right, top-left, top-right
        float[] vertices = {
                -1.0f, -1.0f, 0.0f, 1.0f, // Bottom-left
                1.0f, -1.0f, 0.0f, 1.0f, // Bottom-right
                -1.0f, 0.0f, 0.0f, 1.0f, // Top-left
                1.0f, 0.0f, 0.0f, 1.0f  // Top-right
        };
        // Texture coordinates: need to match vertex order
        // OpenGL texture coordinates: bottom-left (0,1), bottom-right (1,1), top-left (0,0), top-right (1,0)
        float[] textureCoords = {
                0.0f, 1.0f, // Bottom-left
                1.0f, 1.0f, // Bottom-right
                0.0f, 0.0f, // Top-left
                1.0f, 0.0f  // Top-right
        };
        FloatBuffer vertexBuffer = createFloatBuffer(vertices);
        glBindBuffer(GL_ARRAY_BUFFER, lyricsVboIds[0]);
        glBufferData(GL_ARRAY_BUFFER, vertices.length * 4, vertexBuffer, GL_STATIC_DRAW);
        FloatBuffer textureBuffer = createFloatBuffer(textureCoords);
        glBindBuffer(GL_ARRAY_BUFFER, lyricsVboIds[1]);
        glBufferData(GL_ARRAY_BUFFER, textureCoords.length * 4, textureBuffer, GL_STATIC_DRAW);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
    }

    /**
     * Allocates RGBA storage of offscreenWidth x offscreenHeight with no initial data and attaches
     * it as the framebuffer's colour target. Both bindings are cleared afterwards, so later draws
     * go to the default framebuffer unless a caller binds the offscreen one again.
     */
    private void initializeOffscreenRendering() {
        glGenFramebuffers(1, tempIntArray, 0);
        offscreenFramebuffer = tempIntArray[0];
        glGenTextures(1, tempIntArray, 0);
        offscreenTexture = tempIntArray[0];
        glBindTexture(GL_TEXTURE_2D, offscreenTexture);
        setDefaultTextureParameters(GL_TEXTURE_2D);
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, offscreenWidth, offscreenHeight, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
        glBindFramebuffer(GL_FRAMEBUFFER, offscreenFramebuffer);
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, offscreenTexture, 0);
        glCheckFramebufferStatus(GL_FRAMEBUFFER);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
        glBindTexture(GL_TEXTURE_2D, 0);
    }

    /**
     * Vertices are listed bottom-left, bottom-right, top-left, top-right, which is the order a
     * 4-vertex triangle strip needs. Texture coordinate (0,0) maps to the bottom-left corner.
     */
    private void initializeSharedVBOs() {
        float[] positionVertices = {
                -1.0f, -1.0f, 0.0f, 1.0f,
                1.0f, -1.0f, 0.0f, 1.0f,
                -1.0f, 1.0f, 0.0f, 1.0f,
                1.0f, 1.0f, 0.0f, 1.0f
        };
        float[] texCoordVertices = {
                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f
        };
        FloatBuffer positionBuffer = createFloatBuffer(positionVertices);
        FloatBuffer texCoordBuffer = createFloatBuffer(texCoordVertices);
        glGenBuffers(1, tempIntArray, 0);
        sharedPositionVbo = tempIntArray[0];
        glBindBuffer(GL_ARRAY_BUFFER, sharedPositionVbo);
        glBufferData(GL_ARRAY_BUFFER, positionBuffer.capacity() * 4, positionBuffer, GL_STATIC_DRAW);
        glGenBuffers(1, tempIntArray, 0);
        sharedTexCoordVbo = tempIntArray[0];
        glBindBuffer(GL_ARRAY_BUFFER, sharedTexCoordVbo);
        glBufferData(GL_ARRAY_BUFFER, texCoordBuffer.capacity() * 4, texCoordBuffer, GL_STATIC_DRAW);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
    }

    /**
     * Reallocates storage for the same texture name, discarding its contents. The texture is
     * attached to the framebuffer again, so the framebuffer and every draw that samples
     * offscreenTexture use the new size without any name changing.
     */
    private void resizeOffscreenRendering(int newWidth, int newHeight) {
        offscreenWidth = newWidth;
        offscreenHeight = newHeight;
        glBindTexture(GL_TEXTURE_2D, offscreenTexture);
        setDefaultTextureParameters(GL_TEXTURE_2D);
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, offscreenWidth, offscreenHeight, 0, GL_RGBA, GL_UNSIGNED_BYTE, null);
        glBindFramebuffer(GL_FRAMEBUFFER, offscreenFramebuffer);
        glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, offscreenTexture, 0);
        glCheckFramebufferStatus(GL_FRAMEBUFFER);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
        glBindTexture(GL_TEXTURE_2D, 0);
    }

    /**
     * Reallocates at the current size, which clears the composed image.
     */
    private void runResizeOffscreen() {
        resizeOffscreenRendering(offscreenWidth, offscreenHeight);
    }

    /**
     * On failure the stack trace is printed, and the surface is left out of both output lists.
     */
    private void runAddOutputSurface(Surface surface, int surfaceIndex) {
        try {
            addOutputSurfaceInternal(surface, surfaceIndex);
        } catch (GlUtil.GlException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the lyrics through the draw tools and pushes the resulting bitmap into the lyrics
     * texture at once, instead of waiting for the update flag on the next frame.
     */
    private void runClearAndRenderLyrics() {
        if (lyricsDrawTools != null) {
            lyricsDrawTools.clearLyrics();
            int lyricsTextureId = lyricsDrawTools.getLyricsTextureId();
            if (lyricsTextureId != -1) {
                glBindTexture(GL_TEXTURE_2D, lyricsTextureId);
                GLUtils.texImage2D(GL_TEXTURE_2D, 0, lyricsDrawTools.getLyricsBitmap(), 0);
            }
        }
    }

    /**
     * Resetting the flag stops renderLyrics until a later update uploads a bitmap again.
     */
    private void runClearLyrics() {
        if (lyricsDrawTools != null) {
            lyricsDrawTools.clearLyrics();
            lyricsTextureInitialized = false;
        }
    }

    /**
     * After this, renderImageOverlay returns at its first check. The image textures keep their old
     * pixels, but nothing draws them.
     */
    private void runClearOverlayImage() {
        if (overlayImage != null) {
            overlayImage.recycle();
            overlayImage = null;
        }
        if (previousOverlayImage != null) {
            previousOverlayImage.recycle();
            previousOverlayImage = null;
        }
        if (overlayImages != null) {
            for (Bitmap bmp : overlayImages) {
                if (bmp != null) bmp.recycle();
            }
            overlayImages.clear();
            overlayImages = null;
        }
        isTransitioning = false;
        currentImageIndex = 0;
    }

    /**
     * The latch is counted down in finally, so initialize() stops waiting whether setup succeeds
     * or fails.
     */
    private void runInitialize(CountDownLatch latch) {
        try {
            initializeGL();
            isInitialized = true;
        } catch (Exception e) {
            cleanupPartialInitialization();
        } finally {
            latch.countDown();
        }
    }

    /**
     * A GL failure is wrapped unchecked. runSafely, through postToGlThread, then logs it and the
     * render pass ends.
     */
    private void runRenderToAllOutputs() {
        try {
            renderToAllOutputs();
        } catch (GlUtil.GlException e) {
            throw new RuntimeException(e);
        }
    }

    private void runPostToGlThread(Runnable task, String taskName) {
        runSafely(task, taskName);
    }

    private void runRelease(CountDownLatch latch) {
        try {
            releaseInternal();
        } catch (Exception ignored) {
        } finally {
            latch.countDown();
        }
    }

    private void runRemoveOutputSurface(Surface surface) {
        removeOutputSurfaceInternal(surface);
    }

    private void runSetLyricsDrawTools(LyricsDrawTools drawTools) {
        lyricsDrawTools = drawTools;
    }

    private void runToggleLyrics(boolean enabled) {
        showLyrics = enabled;
    }

    /**
     * The compile status is read into the scratch array. On failure the shader is deleted and the
     * info log is carried in the thrown exception.
     */
    private int loadShader(int type, String shaderCode) throws GlUtil.GlException {
        int shader = glCreateShader(type);
        glShaderSource(shader, shaderCode);
        glCompileShader(shader);
        glGetShaderiv(shader, GL_COMPILE_STATUS, tempIntArray, 0);
        if (tempIntArray[0] == 0) {
            String error = glGetShaderInfoLog(shader);
            glDeleteShader(shader);
            throw new GlUtil.GlException("Failed to compile shader: " + error);
        }
        return shader;
    }

    /**
     * Any exception thrown by the task is logged with taskName, and the GL thread keeps running.
     */
    private void postToGlThread(Runnable task, String taskName) {
        glHandler.post(() -> runPostToGlThread(task, taskName));
    }

    /**
     * Checks isReleased first, so the teardown runs at most once.
     */
    private void releaseInternal() throws GlUtil.GlException {
        if (isReleased) return;
        isReleased = true;
        if (lyricsVboIds[0] != 0) {
            glDeleteBuffers(2, lyricsVboIds, 0);
            lyricsVboIds[0] = 0;
            lyricsVboIds[1] = 0;
        }
        if (sharedPositionVbo != 0) {
            tempIntArray[0] = sharedPositionVbo;
            glDeleteBuffers(1, tempIntArray, 0);
            sharedPositionVbo = 0;
        }
        if (sharedTexCoordVbo != 0) {
            tempIntArray[0] = sharedTexCoordVbo;
            glDeleteBuffers(1, tempIntArray, 0);
            sharedTexCoordVbo = 0;
        }
        if (imageTexCoordVbo != 0) {
            tempIntArray[0] = imageTexCoordVbo;
            glDeleteBuffers(1, tempIntArray, 0);
            imageTexCoordVbo = 0;
        }
        // The EGL window surfaces are destroyed here. The Surfaces themselves are only dropped
        // from the list at the end, not released, because they belong to their SurfaceHolders.
        for (EGLSurface eglSurface : eglOutputSurfaces) {
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
        }
        eglOutputSurfaces.clear();
        if (inputTextureId != 0) {
            tempIntArray[0] = inputTextureId;
            glDeleteTextures(1, tempIntArray, 0);
            inputTextureId = 0;
        }
        if (imageTextureId != 0) {
            tempIntArray[0] = imageTextureId;
            glDeleteTextures(1, tempIntArray, 0);
            imageTextureId = 0;
        }
        if (previousImageTextureId != 0) {
            tempIntArray[0] = previousImageTextureId;
            glDeleteTextures(1, tempIntArray, 0);
            previousImageTextureId = 0;
        }
        if (previousOverlayImage != null) {
            previousOverlayImage.recycle();
            previousOverlayImage = null;
        }
        // List entries are recycled except the one that is also overlayImage, which is recycled
        // once just below.
        if (overlayImages != null) {
            for (Bitmap bmp : overlayImages) {
                if (bmp != null && bmp != overlayImage) {
                    bmp.recycle();
                }
            }
            overlayImages.clear();
            overlayImages = null;
        }
        if (overlayImage != null) {
            overlayImage.recycle();
            overlayImage = null;
        }
        if (offscreenTexture != 0) {
            tempIntArray[0] = offscreenTexture;
            glDeleteTextures(1, tempIntArray, 0);
            offscreenTexture = 0;
        }
        // Deletes the lyrics texture owned by the draw tools, so the tools' texture id no longer
        // names a live texture.
        if (lyricsDrawTools != null && lyricsDrawTools.getLyricsTextureId() != -1) {
            tempIntArray[0] = lyricsDrawTools.getLyricsTextureId();
            glDeleteTextures(1, tempIntArray, 0);
        }
        if (offscreenFramebuffer != 0) {
            tempIntArray[0] = offscreenFramebuffer;
            glDeleteFramebuffers(1, tempIntArray, 0);
            offscreenFramebuffer = 0;
        }
        if (inputSurfaceTexture != null) {
            inputSurfaceTexture.release();
            inputSurfaceTexture = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (shaderProgram != 0) {
            glDeleteProgram(shaderProgram);
            shaderProgram = 0;
        }
        if (imageShaderProgram != 0) {
            glDeleteProgram(imageShaderProgram);
            imageShaderProgram = 0;
        }
        if (copyShaderProgram != 0) {
            glDeleteProgram(copyShaderProgram);
            copyShaderProgram = 0;
        }
        if (lyricsShaderProgram != 0) {
            glDeleteProgram(lyricsShaderProgram);
            lyricsShaderProgram = 0;
        }
        // The context is destroyed after all GL object deletions, which need it current.
        if (eglContext != null) {
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            eglContext = null;
        }
        outputSurfaces.clear();
    }

    /**
     * The Surface's index locates the paired EGLSurface. A surface that was never added is
     * ignored.
     */
    private void removeOutputSurfaceInternal(Surface surface) {
        int index = outputSurfaces.indexOf(surface);
        if (index == -1) return;
        outputSurfaces.remove(index);
        EGLSurface eglSurface = eglOutputSurfaces.remove(index);
        EGL14.eglDestroySurface(eglDisplay, eglSurface);
    }

    /**
     * Draws the outgoing image at alpha 1-p, then the incoming image at alpha p, using the same
     * placement. At p=0.3 the old image is drawn at 0.7 alpha and the new one at 0.3 on top.
     */
    private void renderFadeTransition(float scaleX, float scaleY, float offsetX, float offsetY) {
        float alpha = transitionProgress;
        glUseProgram(imageShaderProgram);
        glBindBuffer(GL_ARRAY_BUFFER, imageTexCoordVbo);
        glVertexAttribPointer(imTexCoordHandle, 2, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(imTexCoordHandle);
        glBindBuffer(GL_ARRAY_BUFFER, sharedPositionVbo);
        glVertexAttribPointer(imPositionHandle, 4, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(imPositionHandle);
        glUniform4f(imTransformHandle, scaleX, scaleY, offsetX, offsetY);
        glUniform1f(imRotationHandle, 0f);
        glBindTexture(GL_TEXTURE_2D, previousImageTextureId);
        glUniform1i(imTextureHandle, 0);
        glUniform1f(imAlphaHandle, 1f - alpha);
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        glDisable(GL_BLEND);
        glBindTexture(GL_TEXTURE_2D, imageTextureId);
        glUniform1i(imTextureHandle, 0);
        glUniform1f(imAlphaHandle, alpha);
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        glDisable(GL_BLEND);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
        glBindTexture(GL_TEXTURE_2D, 0);
    }

    /**
     * Slideshow timing is checked only when more than one image is loaded. The transition path
     * also needs the previous-image copy.
     */
    private void renderImageOverlay(final int baseWidth, final int baseHeight) {
        if (overlayImage == null) return;
        if (overlayImages != null && overlayImages.size() > 1) {
            updateImageSwitch();
        }
        if (isTransitioning && previousOverlayImage != null) {
            renderTransition(baseWidth, baseHeight);
        } else {
            renderSingleImage(baseWidth, baseHeight);
        }
    }

    /**
     * Returns when the draw tools report texture id -1. Otherwise it blends the lyrics bitmap over
     * the bottom half of the offscreen image.
     */
    private void renderLyrics(final int baseWidth, final int baseHeight) {
        int lyricsTextureId = lyricsDrawTools.getLyricsTextureId();
        if (lyricsTextureId == -1) return;
        glUseProgram(lyricsShaderProgram);
        glBindBuffer(GL_ARRAY_BUFFER, lyricsVboIds[0]);
        glVertexAttribPointer(lyricsPositionHandle, 4, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(lyricsPositionHandle);
        glBindBuffer(GL_ARRAY_BUFFER, lyricsVboIds[1]);
        glVertexAttribPointer(lyricsTexCoordHandle, 2, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(lyricsTexCoordHandle);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
        glBindTexture(GL_TEXTURE_2D, lyricsTextureId);
        glUniform1i(lyricsTextureHandle, 0);
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        glDisable(GL_BLEND);
        glDisableVertexAttribArray(lyricsPositionHandle);
        glDisableVertexAttribArray(lyricsTexCoordHandle);
        glBindTexture(GL_TEXTURE_2D, 0);
    }

    /**
     * The incoming image grows from zero without rotating. Rotation is applied after the offset,
     * so an overlay placed away from the centre circles around the screen centre. At p=0.25 the
     * outgoing image is at scale 0.75 and about 4.71 radians, and the incoming one is at 0.25.
     */
    private void renderRotateTransition(float scaleX, float scaleY, float offsetX, float offsetY) {
        float progress = transitionProgress;
        float inverseProgress = 1f - progress;
        glUseProgram(imageShaderProgram);
        glBindBuffer(GL_ARRAY_BUFFER, imageTexCoordVbo);
        glVertexAttribPointer(imTexCoordHandle, 2, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(imTexCoordHandle);
        glBindBuffer(GL_ARRAY_BUFFER, sharedPositionVbo);
        glVertexAttribPointer(imPositionHandle, 4, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(imPositionHandle);
        {
            // The outgoing image shrinks while turning one full revolution
            float rot = inverseProgress * 6.28318f;
            glUniform4f(imTransformHandle,
                    scaleX * inverseProgress, scaleY * inverseProgress, offsetX, offsetY);
            glUniform1f(imRotationHandle, rot);
            glBindTexture(GL_TEXTURE_2D, previousImageTextureId);
            glUniform1i(imTextureHandle, 0);
            glUniform1f(imAlphaHandle, 1f);
            glEnable(GL_BLEND);
            glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
            glDisable(GL_BLEND);
        }
        {
            glUniform4f(imTransformHandle, scaleX * progress, scaleY * progress, offsetX, offsetY);
            glUniform1f(imRotationHandle, 0f);
            glBindTexture(GL_TEXTURE_2D, imageTextureId);
            glUniform1i(imTextureHandle, 0);
            glUniform1f(imAlphaHandle, 1f);
            glEnable(GL_BLEND);
            glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
            glDisable(GL_BLEND);
        }
        glBindBuffer(GL_ARRAY_BUFFER, 0);
        glBindTexture(GL_TEXTURE_2D, 0);
    }

    /**
     * Draws overlayImage with full alpha into the given area. It uploads the bitmap into
     * imageTextureId on every call, so the texture always matches overlayImage.
     */
    private void renderSingleImage(final int baseWidth, final int baseHeight) {
        if (overlayImage == null) return;

        glUseProgram(imageShaderProgram);

        float tx, ty, sx, sy;
        // Full-screen fast path: the quad keeps its -1..1 extent with no offset.
        if (imageWidth == offscreenWidth && imageHeight == offscreenHeight && imageX == 0 && imageY == 0) {
            sx = 1f;
            sy = 1f;
            tx = 0f;
            ty = 0f;
        } else {
            // Convert the pixel rectangle into NDC scale and center offset
            float nx = ((float) imageX / (float) baseWidth) * 2f - 1f;
            // Pixel y grows downward while NDC y grows upward, so the rectangle's bottom edge
            // comes from y plus height. With base 1280x720 and rect (320, 180, 640, 360): nx=-0.5,
            // ny=-0.5, nw=0.5, nh=0.5, so the scale is 0.5 and the centre offset is (0, 0).
            float ny = 1f - ((float) (imageY + imageHeight) / (float) baseHeight) * 2f;
            float nw = ((float) (imageX + imageWidth) / (float) baseWidth) * 2f - 1f;
            float nh = 1f - ((float) imageY / (float) baseHeight) * 2f;
            sx = (nw - nx) / 2f;
            sy = (nh - ny) / 2f;
            tx = nx + sx;
            ty = ny + sy;
        }

        glUniform4f(imTransformHandle, sx, sy, tx, ty);
        glUniform1f(imRotationHandle, 0f);

        glBindBuffer(GL_ARRAY_BUFFER, imageTexCoordVbo);
        glVertexAttribPointer(imTexCoordHandle, 2, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(imTexCoordHandle);

        glBindBuffer(GL_ARRAY_BUFFER, sharedPositionVbo);
        glVertexAttribPointer(imPositionHandle, 4, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(imPositionHandle);

        glBindTexture(GL_TEXTURE_2D, imageTextureId);
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, overlayImage, 0);

        glUniform1i(imTextureHandle, 0);
        glUniform1f(imAlphaHandle, 1f);
        glEnable(GL_BLEND);
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        glDisable(GL_BLEND);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
        glBindTexture(GL_TEXTURE_2D, 0);
    }

    /**
     * offset=(1-p)*2 moves the outgoing image left and the incoming image right by the same
     * amount, and both reach the target placement at p=1. At p=0.5 each is shifted by 1.0 NDC,
     * which is half the screen width. Blending stays off, so only fragments discarded by the
     * shader let underlying pixels show through.
     */
    private void renderSlideTransition(float scaleX, float scaleY, float offsetX, float offsetY) {
        float offset = (1f - transitionProgress) * 2f;
        glUseProgram(imageShaderProgram);
        glBindBuffer(GL_ARRAY_BUFFER, imageTexCoordVbo);
        glVertexAttribPointer(imTexCoordHandle, 2, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(imTexCoordHandle);
        glBindBuffer(GL_ARRAY_BUFFER, sharedPositionVbo);
        glVertexAttribPointer(imPositionHandle, 4, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(imPositionHandle);

        glUniform4f(imTransformHandle, scaleX, scaleY, offsetX - offset, offsetY);
        glUniform1f(imRotationHandle, 0f);
        glBindTexture(GL_TEXTURE_2D, previousImageTextureId);
        glUniform1i(imTextureHandle, 0);
        glUniform1f(imAlphaHandle, 1f);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);

        glUniform4f(imTransformHandle, scaleX, scaleY, offsetX + offset, offsetY);
        glUniform1f(imRotationHandle, 0f);
        glBindTexture(GL_TEXTURE_2D, imageTextureId);
        glUniform1i(imTextureHandle, 0);
        glUniform1f(imAlphaHandle, 1f);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);

        glBindBuffer(GL_ARRAY_BUFFER, 0);
        glBindTexture(GL_TEXTURE_2D, 0);
    }

    // Copies the composed offscreen texture to the output surface at the given index
    private void renderTextureToOutput(int surfaceIndex) throws GlUtil.GlException {
        // Each output needs its own surface made current before drawing. The viewport is set from
        // that surface's queried size, so the offscreen texture is stretched to fill each surface.
        EGLSurface eglSurface = eglOutputSurfaces.get(surfaceIndex);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        EGL14.eglQuerySurface(eglDisplay, eglSurface, EGL14.EGL_WIDTH, tempIntArray, 0);
        int surfaceWidth = tempIntArray[0];
        EGL14.eglQuerySurface(eglDisplay, eglSurface, EGL14.EGL_HEIGHT, tempIntArray, 0);
        int surfaceHeight = tempIntArray[0];
        setupViewportAndClear(surfaceWidth, surfaceHeight);
        glUseProgram(copyShaderProgram);
        bindSharedVBOs(copyPositionHandle, copyTexCoordHandle);
        glBindTexture(GL_TEXTURE_2D, offscreenTexture);
        glUniform1i(copyTextureHandle, 0);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        unbindSharedVBOs(copyPositionHandle, copyTexCoordHandle);
        glBindTexture(GL_TEXTURE_2D, 0);
        glBindBuffer(GL_ARRAY_BUFFER, 0);
        // Presents the copied frame. Each output swaps separately, inside the loop in
        // renderToAllOutputs.
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    /**
     * Returns quietly before initialization. The context is still current on the placeholder or on
     * the last output surface, so updateTexImage can latch the newest frame. The frame is composed
     * once and then copied to each output, so transitions advance once per pass whatever the
     * number of outputs.
     */
    final void renderToAllOutputs() throws GlUtil.GlException {
        if (inputSurfaceTexture == null) return;
        inputSurfaceTexture.updateTexImage();
        inputSurfaceTexture.getTransformMatrix(transformMatrix);
        renderToOffscreen(transformMatrix);
        for (int i = 0; i < outputSurfaces.size(); i++) {
            renderTextureToOutput(i);
        }
    }

    // Composes the video frame, overlay image and lyrics into the offscreen framebuffer
    private void renderToOffscreen(float[] transformMatrix) throws GlUtil.GlException {
        // Binding the offscreen framebuffer first makes the video, overlay and lyrics draws land
        // in offscreenTexture in that stacking order. Unbinding at the end hands the default
        // framebuffer back to the copy step.
        glBindFramebuffer(GL_FRAMEBUFFER, offscreenFramebuffer);
        setupViewportAndClear(offscreenWidth, offscreenHeight);
        glUseProgram(shaderProgram);
        glUniformMatrix4fv(transformMatrixHandle, 1, false, transformMatrix, 0);
        bindSharedVBOs(positionHandle, texCoordHandle);
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, inputTextureId);
        glUniform1i(textureHandle, 0);
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        unbindSharedVBOs(positionHandle, texCoordHandle);
        glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        renderImageOverlay(offscreenWidth, offscreenHeight);
        updateLyricsTextureIfNeeded();
        if (showLyrics && lyricsTextureInitialized) {
            renderLyrics(offscreenWidth, offscreenHeight);
        }
        glBindBuffer(GL_ARRAY_BUFFER, 0);
        glBindTexture(GL_TEXTURE_2D, 0);
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
    }

    /**
     * Advances the transition before drawing. The speed depends on the frame rate: at 30 passes
     * per second, 50 steps take about 1.7 seconds. Because float steps accumulate, progress may
     * reach 1 a pass earlier or later.
     */
    private void renderTransition(final int baseWidth, final int baseHeight) {
        transitionProgress += 0.02f; // a transition lasts 50 rendered frames
        float scaleX, scaleY, offsetX, offsetY;
        // On completion, the switch timer restarts, so the next 10000 ms interval counts from the
        // end of the transition. The copy of the outgoing image is freed, and this pass draws the
        // new image alone.
        if (transitionProgress >= 1f) {
            isTransitioning = false;
            lastImageSwitchTime = System.currentTimeMillis();
            if (previousOverlayImage != null) {
                previousOverlayImage.recycle();
                previousOverlayImage = null;
            }
            renderSingleImage(baseWidth, baseHeight);
            return;
        }

        // Uses the same pixel-to-NDC conversion as renderSingleImage, so every effect ends on the
        // exact placement of the static image.
        if (imageWidth == offscreenWidth && imageHeight == offscreenHeight && imageX == 0 && imageY == 0) {
            scaleX = 1f;
            scaleY = 1f;
            offsetX = 0f;
            offsetY = 0f;
        } else {
            float nx = ((float) imageX / (float) baseWidth) * 2f - 1f;
            float ny = 1f - ((float) (imageY + imageHeight) / (float) baseHeight) * 2f;
            float nw = ((float) (imageX + imageWidth) / (float) baseWidth) * 2f - 1f;
            float nh = 1f - ((float) imageY / (float) baseHeight) * 2f;
            scaleX = (nw - nx) / 2f;
            scaleY = (nh - ny) / 2f;
            offsetX = nx + scaleX;
            offsetY = ny + scaleY;
        }
        switch (currentTransitionEffect) {
            case 0:
                renderFadeTransition(scaleX, scaleY, offsetX, offsetY);
                break;
            case 1:
                renderSlideTransition(scaleX, scaleY, offsetX, offsetY);
                break;
            case 2:
                renderZoomTransition(scaleX, scaleY, offsetX, offsetY);
                break;
            case 3:
                renderRotateTransition(scaleX, scaleY, offsetX, offsetY);
                break;
        }
    }

    /**
     * The outgoing image shrinks toward the placement centre while the incoming image grows from
     * it, with no rotation. At p=0.4 the scales are 0.6 and 0.4.
     */
    private void renderZoomTransition(float scaleX, float scaleY, float offsetX, float offsetY) {
        float progress = transitionProgress;
        float inverseProgress = 1f - progress;
        glUseProgram(imageShaderProgram);
        glBindBuffer(GL_ARRAY_BUFFER, imageTexCoordVbo);
        glVertexAttribPointer(imTexCoordHandle, 2, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(imTexCoordHandle);
        glBindBuffer(GL_ARRAY_BUFFER, sharedPositionVbo);
        glVertexAttribPointer(imPositionHandle, 4, GL_FLOAT, false, 0, 0);
        glEnableVertexAttribArray(imPositionHandle);
        {
            glUniform4f(imTransformHandle,
                    scaleX * inverseProgress, scaleY * inverseProgress, offsetX, offsetY);
            glUniform1f(imRotationHandle, 0f);
            glBindTexture(GL_TEXTURE_2D, previousImageTextureId);
            glUniform1i(imTextureHandle, 0);
            glUniform1f(imAlphaHandle, 1f);
            glEnable(GL_BLEND);
            glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
            glDisable(GL_BLEND);
        }
        {
            glUniform4f(imTransformHandle, scaleX * progress, scaleY * progress, offsetX, offsetY);
            glUniform1f(imRotationHandle, 0f);
            glBindTexture(GL_TEXTURE_2D, imageTextureId);
            glUniform1i(imTextureHandle, 0);
            glUniform1f(imAlphaHandle, 1f);
            glEnable(GL_BLEND);
            glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
            glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
            glDisable(GL_BLEND);
        }
        glBindBuffer(GL_ARRAY_BUFFER, 0);
        glBindTexture(GL_TEXTURE_2D, 0);
    }

    /**
     * Logs under the class tag with the given message, so one failed task does not stop the
     * handler thread.
     */
    private void runSafely(Runnable action, String errorMessage) {
        try {
            action.run();
        } catch (Exception e) {
            Log.e("DualSurfaceAllRenderer", errorMessage, e);
        }
    }

    private void setDefaultTextureParameters(int target) {
        glTexParameteri(target, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameteri(target, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(target, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(target, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
    }

    /**
     * Clears to opaque black, so areas the video does not cover show as black.
     */
    private void setupViewportAndClear(int width, int height) {
        glViewport(0, 0, width, height);
        glClearColor(0f, 0f, 0f, 1.0f);
        glClear(GL_COLOR_BUFFER_BIT);
    }

    /**
     * Runs on the GL thread from the render pass. The effect index is incremented before use, so
     * from the initial 0 the first transition uses slide (1), and the order then continues 2, 3,
     * 0.
     */
    private void startTransition() {
        isTransitioning = true;
        transitionProgress = 0f;
        currentTransitionEffect = (currentTransitionEffect + 1) % TRANSITION_EFFECT_COUNT;
        // Wraps to the first image: with 3 images, index 2 advances to 0.
        int nextIndex = (currentImageIndex + 1) % overlayImages.size();
        Bitmap currentImg = overlayImages.get(currentImageIndex);
        if (previousOverlayImage != null) {
            previousOverlayImage.recycle();
        }
        // Copies the outgoing bitmap because the list keeps ownership of its entry, while this
        // copy is recycled when the transition ends.
        previousOverlayImage = currentImg.copy(currentImg.getConfig(), false);
        currentImageIndex = nextIndex;
        overlayImage = overlayImages.get(currentImageIndex);
        // Both textures are uploaded once here. The effect renderers only bind them for the rest
        // of the transition.
        glBindTexture(GL_TEXTURE_2D, imageTextureId);
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, overlayImage, 0);
        glBindTexture(GL_TEXTURE_2D, 0);
        glBindTexture(GL_TEXTURE_2D, previousImageTextureId);
        GLUtils.texImage2D(GL_TEXTURE_2D, 0, previousOverlayImage, 0);
        glBindTexture(GL_TEXTURE_2D, 0);
    }

    /**
     * Only disables the attribute arrays. bindSharedVBOs already unbinds the array buffer.
     */
    private void unbindSharedVBOs(int positionHandle, int texCoordHandle) {
        glDisableVertexAttribArray(positionHandle);
        glDisableVertexAttribArray(texCoordHandle);
    }

    /**
     * For example, with images loaded at time T, the first transition starts on the first render
     * pass at or after T+10000 ms. No new switch starts while one is running.
     */
    private void updateImageSwitch() {
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastImageSwitchTime;
        if (elapsed < IMAGE_SWITCH_INTERVAL_MS || isTransitioning) return;
        if (overlayImages == null || overlayImages.size() <= 1) return;
        startTransition();
    }

    /**
     * An upload happens only when both this renderer's flag and the draw tools' own flag are set.
     * Texture parameters are set only before the first upload. The pending flag is cleared even
     * after an exception, so a failing upload is not retried on every frame.
     */
    private void updateLyricsTextureIfNeeded() {
        if (!showLyrics) {
            lyricsTextureNeedsUpdate = false;
            return;
        }
        if (lyricsDrawTools == null) return;
        if (!lyricsTextureNeedsUpdate) return;
        try {
            if (lyricsDrawTools.isTextureNeedsUpdate()) {
                int textureId = lyricsDrawTools.getLyricsTextureId();
                if (textureId != -1) {
                    glBindTexture(GL_TEXTURE_2D, textureId);
                    if (!lyricsTextureInitialized) {
                        setDefaultTextureParameters(GL_TEXTURE_2D);
                    }
                    Bitmap lyricsBitmap = lyricsDrawTools.getLyricsBitmap();
                    GLUtils.texImage2D(GL_TEXTURE_2D, 0, lyricsBitmap, 0);
                    lyricsTextureInitialized = true;
                    glBindTexture(GL_TEXTURE_2D, 0);
                }
            }
            lyricsTextureNeedsUpdate = false;
        } catch (Exception e) {
            lyricsTextureNeedsUpdate = false;
        }
    }

    /**
     * Only marks work for the GL thread. The upload happens on the next render pass, so a lyrics
     * change appears only when a video frame or a surface change triggers rendering.
     */
    @Override
    public void updateLyrics() {
        lyricsTextureNeedsUpdate = true;
    }

    @Override
    public void clearLyrics() {
        glHandler.post(this::runClearLyrics);
    }

    public void clearAndRenderLyrics() {
        glHandler.post(this::runClearAndRenderLyrics);
    }

    @Override
    public void toggleLyrics(boolean show) {
        glHandler.post(() -> runToggleLyrics(show));
    }

    /**
     * Checks run on the GL thread. A null or recycled bitmap, or a negative x or y, leaves
     * everything unchanged. A width or height of 0 means the full offscreen size; for example,
     * width 0 with a 1280-wide buffer gives 1280.
     */
    @Override
    public void setOverlayImage(Bitmap overlayImage, int x, int y, int width, int height) {
        glHandler.post(() -> {
            if (overlayImage == null || overlayImage.isRecycled()) return;
            if (x < 0 || y < 0) return;
            if (overlayImages != null) {
                for (Bitmap bmp : overlayImages) {
                    // Slideshow bitmaps are recycled except the new bitmap and the one being
                    // shown, which is handled below.
                    if (bmp != null && bmp != overlayImage && bmp != this.overlayImage) bmp.recycle();
                }
            }
            overlayImages = null;
            currentImageIndex = 0;
            isTransitioning = false;
            Bitmap oldImage = this.overlayImage;
            this.overlayImage = overlayImage;
            imageX = x;
            imageY = y;
            imageWidth = width == 0 ? offscreenWidth : width;
            imageHeight = height == 0 ? offscreenHeight : height;
            if (imageTextureInitialized) {
                glBindTexture(GL_TEXTURE_2D, imageTextureId);
                GLUtils.texImage2D(GL_TEXTURE_2D, 0, this.overlayImage, 0);
                glBindTexture(GL_TEXTURE_2D, 0);
            }
            // The previous image is recycled only after the new one has replaced it in the
            // texture, and never when the same bitmap is passed in again.
            if (oldImage != null && oldImage != overlayImage) {
                oldImage.recycle();
            }
        });
    }

    /**
     * File paths take precedence over byte arrays, and entries that fail to decode are skipped.
     */
    @Override
    public void setOverlayImage(List<String> paths, List<byte[]> bytes, int x, int y, int width, int height) {
        glHandler.post(() -> {
            if (x < 0 || y < 0) return;
            if (overlayImages != null) {
                for (Bitmap bmp : overlayImages) {
                    if (bmp != null && bmp != overlayImage) bmp.recycle();
                }
            }
            overlayImages = new ArrayList<>();
            List<Bitmap> loadedBitmaps = new ArrayList<>();
            if (paths != null) {
                for (String path : paths) {
                    Bitmap bmp = BitmapFactory.decodeFile(path);
                    if (bmp != null) {
                        loadedBitmaps.add(bmp);
                    }
                }
            } else if (bytes != null) {
                for (byte[] byteArray : bytes) {
                    Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    if (bmp != null) {
                        loadedBitmaps.add(bmp);
                    }
                }
            }
            // If nothing decodes, the task stops here with overlayImages already replaced by an
            // empty list, while overlayImage keeps being drawn.
            if (loadedBitmaps.isEmpty()) return;

            overlayImages.addAll(loadedBitmaps);
            currentImageIndex = 0;
            // Restarting the timer delays the first slideshow switch by the full interval after
            // loading.
            lastImageSwitchTime = System.currentTimeMillis();
            isTransitioning = false;
            transitionProgress = 0f;

            Bitmap oldImage = overlayImage;
            overlayImage = overlayImages.get(0);

            imageX = x;
            imageY = y;
            imageWidth = width == 0 ? offscreenWidth : width;
            imageHeight = height == 0 ? offscreenHeight : height;
            if (imageTextureInitialized) {
                glBindTexture(GL_TEXTURE_2D, imageTextureId);
                GLUtils.texImage2D(GL_TEXTURE_2D, 0, overlayImage, 0);
                glBindTexture(GL_TEXTURE_2D, 0);
            }
            // The previously shown bitmap was spared by the recycle loop above, so it is recycled
            // here after the texture holds the first new image.
            if (oldImage != null) {
                oldImage.recycle();
            }
        });
    }

    @Override
    public void clearOverlayImage() {
        glHandler.post(this::runClearOverlayImage);
    }

    /**
     * Both shaders are deleted right after linking, which only flags them for deletion while they
     * stay attached to the program. On a link failure the program is deleted, and the exception
     * names it with programName.
     */
    private int createShaderProgram(String vertexShaderCode, String fragmentShaderCode, String programName) throws GlUtil.GlException {
        int vertexShader = loadShader(GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GL_FRAGMENT_SHADER, fragmentShaderCode);
        int program = glCreateProgram();
        glAttachShader(program, vertexShader);
        glAttachShader(program, fragmentShader);
        glLinkProgram(program);
        glDeleteShader(vertexShader);
        glDeleteShader(fragmentShader);
        glGetProgramiv(program, GL_LINK_STATUS, tempIntArray, 0);
        if (tempIntArray[0] == 0) {
            String error = glGetProgramInfoLog(program);
            glDeleteProgram(program);
            throw new GlUtil.GlException("Failed to link " + programName + " shader program: " + error);
        }
        return program;
    }
}
