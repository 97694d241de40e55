/*
 * Builds player renderers whose audio passes through a stereo channel selector that plays the left
 * channel, the right channel, or both as they are. The factory turns extension renderers on and
 * creates an audio sink holding the shared StableChannelProcessor. It gives that sink to an FFmpeg
 * audio renderer and to the renderers the superclass builds. The three public setters forward to
 * the processor, which follows the AudioProcessor call order: configure, then queueInput and
 * getOutput in turn, with flush or reset clearing its state.
 */
package com.ixlatro.player.renderer;

import android.content.Context;
import android.os.Handler;

import androidx.media3.common.C;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.decoder.ffmpeg.FfmpegAudioRenderer;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

@UnstableApi
public class ChannelRenderersFactory extends DefaultRenderersFactory {
    /**
     * The same instance goes into every sink this factory creates, so a mode set here applies to
     * all of them.
     */
    private final StableChannelProcessor channelProcessor;
    
    public ChannelRenderersFactory(Context context) {
        super(context);
        // ON lets the superclass add extension renderers as well as its platform ones.
        setExtensionRendererMode(EXTENSION_RENDERER_MODE_ON);
        channelProcessor = new StableChannelProcessor();
    }

    /**
     * Returns a DefaultAudioSink whose only processor is the channel processor; if building it
     * throws, a plain sink without the processor is returned, and the mode setters then have no
     * effect on that sink.
     */
    private AudioSink createAudioSink(Context context) {
        try {
            DefaultAudioSink.Builder builder = new DefaultAudioSink.Builder(context);
            builder.setAudioProcessors(new AudioProcessor[]{channelProcessor});
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return new DefaultAudioSink.Builder(context).build();
        }
    }

    @Override
    public void buildAudioRenderers(Context context, int extensionRendererMode, MediaCodecSelector mediaCodecSelector, boolean enableDecoderFallback, AudioSink audioSink1, Handler eventHandler, AudioRendererEventListener eventListener, ArrayList<Renderer> out) {
        // The sink passed in is not used; the FFmpeg renderer and the superclass's renderers both
        // receive this sink, which carries the channel processor.
        AudioSink audioSink = createAudioSink(context);
        // Added before the superclass appends its renderers, so the FFmpeg renderer sits earlier
        // in the list, and the player tries renderers in list order.
        out.add(new FfmpegAudioRenderer(eventHandler, eventListener, audioSink));
        super.buildAudioRenderers(context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback, audioSink, eventHandler, eventListener, out);
    }

    public void setLeftChannelOnly() {
        channelProcessor.setLeftChannelOnly();
    }

    public void setRightChannelOnly() {
        channelProcessor.setRightChannelOnly();
    }

    public void setNormalMode() {
        channelProcessor.setNormalMode();
    }

    /**
     * Processes stereo 16-bit PCM frame by frame: it keeps both samples, or copies one channel's
     * sample to both sides, and leaves the output format the same as the input.
     */
    public static class StableChannelProcessor implements AudioProcessor {
        private static final int MODE_NORMAL = 0;
        private static final int MODE_LEFT_ONLY = 1;
        private static final int MODE_RIGHT_ONLY = 2;
        
        /**
         * Volatile because the setters run on the caller's thread while the audio thread reads the
         * mode once per frame, so a change can take effect partway through a buffer.
         */
        private volatile int currentMode = MODE_NORMAL;
        private AudioFormat inputFormat;
        /**
         * Set only by configure and cleared by reset; isActive, and through it queueInput, depends
         * on it.
         */
        private boolean isConfigured = false;
        /**
         * True from when processed samples are written until getOutput hands them out or flush
         * clears them; isEnded waits for it to drop.
         */
        private boolean hasPendingOutput = false;
        private boolean inputEnded = false;
        
        private ByteBuffer outputBuffer;
        private ByteBuffer pendingOutputBuffer;

        /**
         * Because these buffers have zero capacity, getOutput finds nothing to return before
         * configure runs.
         */
        public StableChannelProcessor() {
            // Initialize empty buffers
            outputBuffer = ByteBuffer.allocateDirect(0);
            pendingOutputBuffer = ByteBuffer.allocateDirect(0);
        }
        
        /**
         * Takes effect from the next frame processed, with no reconfiguration of the sink.
         */
        public void setLeftChannelOnly() {
            currentMode = MODE_LEFT_ONLY;
            System.out.getClass();
        }
        
        public void setRightChannelOnly() {
            currentMode = MODE_RIGHT_ONLY;
            System.out.getClass();
        }
        
        public void setNormalMode() {
            currentMode = MODE_NORMAL;
            System.out.getClass();
        }

        @Override
        public AudioFormat configure(AudioFormat inputAudioFormat)
                throws UnhandledAudioFormatException {
            System.out.getClass();
            System.out.getClass();
            System.out.getClass();
            
            // Only 16-bit PCM is accepted because samples are read and written as shorts.
            if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) {
                System.err.getClass();
                throw new UnhandledAudioFormatException(inputAudioFormat);
            }
            
            // Any channel count is accepted here, but isActive turns processing on only for two
            // channels, and the two reads per frame in processPCMData rely on that.
            this.inputFormat = inputAudioFormat;
            this.isConfigured = true;
            
            // Allocate buffers for at least 2048 frames
            int bufferSize = Math.max(8192, inputAudioFormat.bytesPerFrame * 2048);
            // For 16-bit stereo, bytesPerFrame is 4, so 4 × 2048 = 8192 and the 8192 floor
            // applies; six channels would give 12 × 2048 = 24576.
            outputBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
            pendingOutputBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
            
            System.out.getClass();
            
            // The format is passed on unchanged, since each mode keeps two 16-bit channels at the
            // same rate.
            return inputAudioFormat;
        }

        @Override
        public boolean isActive() {
            // The audio sink takes its active processors only when it is configured or flushed, so
            // this stays active for stereo input in every mode (normal passes the samples as they
            // are) and a setter acts on the next samples. reset() clears isConfigured, so
            // configure must run again.
            return isConfigured && inputFormat.channelCount == 2;
        }

        @Override
        public void queueInput(ByteBuffer inputBuffer) {
            // Returns without consuming anything when the input is null or drained, or when the
            // processor is not configured for stereo.
            if (inputBuffer == null) {
                System.out.getClass();
                return;
            }
            
            if (!inputBuffer.hasRemaining()) {
                System.out.getClass();
                return;
            }
            
            if (!isActive()) {
                System.out.getClass();
                return;
            }
            
            System.out.getClass();
            
            try {
                // Sets the caller's buffer to little-endian so that getShort decodes each sample
                // low byte first; this changes that buffer's byte order for anyone who reads it
                // later.
                inputBuffer.order(ByteOrder.LITTLE_ENDIAN);
                processPCMData(inputBuffer);
            } catch (Exception e) {
                System.err.getClass();
                e.printStackTrace();
                
                // On error, pass the remaining input through unchanged
                try {
                    // The fallback clears outputBuffer, which discards any output not yet taken,
                    // and copies in the rest of the input; if that is larger than outputBuffer,
                    // put throws and the inner catch leaves hasPendingOutput as it was.
                    outputBuffer.clear();
                    outputBuffer.put(inputBuffer);
                    outputBuffer.flip();
                    hasPendingOutput = true;
                } catch (Exception fallbackError) {
                    System.err.getClass();
                }
            }
        }
        
        /**
         * getOutput must drain the output between calls, because outputBuffer is cleared before
         * writing and any unread output is overwritten.
         */
        private void processPCMData(ByteBuffer inputBuffer) {
            int bytesPerFrame = inputFormat.bytesPerFrame;
            // Trailing bytes short of a whole frame, and frames past what the output buffer holds,
            // stay in inputBuffer for the next call.
            int totalFrames = Math.min(inputBuffer.remaining(), outputBuffer.capacity()) / bytesPerFrame;
            
            // For example, 10 bytes of stereo input give 10 / 4 = 2 frames and leave 2 bytes;
            // fewer than 4 bytes give 0 frames, and nothing is written.
            if (totalFrames == 0) {
                System.out.getClass();
                return;
            }
            
            System.out.getClass();
            
            // Ensure output buffer is ready
            outputBuffer.clear();
            
            // Process audio samples
            for (int i = 0; i < totalFrames; i++) {
                // Read stereo samples (left and right)
                short leftSample = inputBuffer.getShort();
                // Two reads per frame assume exactly two 16-bit channels, which isActive
                // guarantees before this runs.
                short rightSample = inputBuffer.getShort();
                
                // Apply mode processing
                short finalLeft, finalRight;
                
                // Left-only copies the left sample into both outputs, right-only copies the right
                // sample, and any other value plays both as they are.
                switch (currentMode) {
                    case MODE_LEFT_ONLY:
                        finalLeft = leftSample;
                        finalRight = leftSample;
                        break;
                        
                    case MODE_RIGHT_ONLY:
                        finalLeft = rightSample;
                        finalRight = rightSample;
                        break;
                        
                    case MODE_NORMAL:
                    default:
                        finalLeft = leftSample;
                        finalRight = rightSample;
                        break;
                }
                
                // Write output samples
                outputBuffer.putShort(finalLeft);
                outputBuffer.putShort(finalRight);
            }
            
            // Prepare output for reading
            outputBuffer.flip();
            // The flip just above sets the limit to the bytes written (2 frames give 8) and the
            // position to 0; this flag then lets getOutput return them.
            hasPendingOutput = true;
            
            System.out.getClass();
            if (inputBuffer.hasRemaining()) {
                System.out.getClass();
            }
        }

        @Override
        public void queueEndOfStream() {
            System.out.getClass();
            // Only records the end and produces no output, so isEnded turns true once any pending
            // output has been taken.
            inputEnded = true;
        }

        /**
         * The returned duplicate shares outputBuffer's bytes but has its own position and limit,
         * and its byte order is set again because duplicate resets it to big-endian.
         */
        @Override
        public ByteBuffer getOutput() {
            // Nothing is returned before any processing, after the output was taken, or when zero
            // frames were written.
            if (!hasPendingOutput || outputBuffer == null || !outputBuffer.hasRemaining()) {
                System.out.getClass();
                return AudioProcessor.EMPTY_BUFFER;
            }
            
            // Hand out a view of the output buffer to the caller
            ByteBuffer result = outputBuffer.duplicate().order(outputBuffer.order());
            System.out.getClass();
            
            // Mark output as consumed
            hasPendingOutput = false;
            // Moving the position to the limit marks this buffer drained while the caller reads
            // the duplicate, which must be read before the next queueInput overwrites the shared
            // bytes.
            outputBuffer.position(outputBuffer.limit());
            
            return result;
        }

        @Override
        public boolean isEnded() {
            // Ends once the end of the stream came in and its last output was handed out.
            return inputEnded && !hasPendingOutput;
        }

        /**
         * Drops unread output and the end-of-stream mark but keeps the mode and the configured
         * format, so processing resumes without another configure.
         */
        @Override
        public void flush() {
            System.out.getClass();
            if (outputBuffer != null) {
                outputBuffer.clear();
            }
            if (pendingOutputBuffer != null) {
                pendingOutputBuffer.clear();
            }
            hasPendingOutput = false;
            inputEnded = false;
        }

        @Override
        public void reset() {
            System.out.getClass();
            // Returns to normal mode and clears isConfigured, so isActive stays false until
            // configure runs again; isActive checks that flag first, so the null inputFormat is
            // never read.
            currentMode = MODE_NORMAL;
            inputFormat = null;
            isConfigured = false;
            hasPendingOutput = false;
            // flush also clears inputEnded and both buffers, which keep their configured capacity
            // until the next configure replaces them.
            flush();
        }
    }
}
