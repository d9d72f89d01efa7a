/*
 * Drives cloud speech recognition in Mandarin (zh-CN) for the eastasia region with a shared
 * authorization token. startRecognition must run first: it creates a push audio stream and a
 * continuous recognizer held in static fields, which every instance shares. writeAudio then feeds
 * PCM chunks into that stream on one background thread. Each phrase recognized as speech is posted
 * to the main thread and handed to the listener last given to writeAudio. recognizeOnce is a
 * separate, blocking one-shot path that builds and disposes of its own recognizer.
 */
package com.misalia;

import android.os.Handler;
import android.os.Looper;

import com.misalia.gamelibrary.utils.CFL;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult;
import com.microsoft.cognitiveservices.speech.SpeechRecognizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream;
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat;
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SpeechRecognitionEngine {
    /**
     * Shared token read each time a SpeechConfig is built, so a new value takes effect at the next
     * start.
     */
    public static String token = "";

    public static PushAudioInputStream audioStream;
    public static SpeechRecognizer recognizer;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Per-instance flag set only after a start succeeds, so a failed start can be retried; nothing
     * in this class resets it.
     */
    public boolean started = false;
    public ResultListener listener;
    public SpeechRecognitionEngine(List list) {
        new LocaleTagMap();
        CFL.info("CFGame_CFGameASREngine", "CFGameASREngine: " + list);
    }

    public final void writeAudio(ByteBuffer buffer, int size, AsrStateNotifier callback) {
        if (audioStream != null) {
            // Copies size bytes out of buffer at once, advancing the buffer's position, so the
            // queued write does not depend on the caller's buffer. While no stream exists, nothing
            // is copied and the listener is not stored.
            final byte[] buf = new byte[size];
            this.listener = callback;
            buffer.get(buf, 0, size);
            this.executor.execute(() -> {
                try {
                    // The static field is read when the task runs, so a write queued before a
                    // restart lands in the new stream.
                    SpeechRecognitionEngine.audioStream.write(buf);
                } catch (Exception e) {
                    CFL.error("CFGame_CFGameASREngine", "Audio write failed: " + e);
                }
            });
        }
    }

    public static void recognizeOnce(RecognitionHandler callback) {
        CFL.info("CFGame_CFGameASREngine", "token: *** " + "serviceRegion " + "eastasia");

        try {
            SpeechConfig fromAuthorizationToken = SpeechConfig.fromAuthorizationToken(SpeechRecognitionEngine.token, "eastasia");
            fromAuthorizationToken.setSpeechRecognitionLanguage("zh-CN");
            SpeechRecognizer onceRecognizer = new SpeechRecognizer(fromAuthorizationToken);
            SpeechRecognitionResult result;
            try {
                // Blocks the calling thread until a single result arrives. The recognizer and
                // config are closed in finally even if get throws.
                result = onceRecognizer.recognizeOnceAsync().get();
            } finally {
                onceRecognizer.close();
                fromAuthorizationToken.close();
            }
            if (result.getReason() == ResultReason.RecognizedSpeech) {
                (new Handler(Looper.getMainLooper())).post(new RecognitionResultRunnable(callback, result));
            } else {
                CFL.warn("CFGame_CFGameASREngine", "Error recognizing. Did you update the subscription info?" + System.lineSeparator() + result.toString());
            }
        } catch (Exception e) {
            CFL.warn("CFGame_CFGameASREngine", "unexpected " + e.getMessage());
            assert false;
        }
    }

    public final void startRecognition() {
        if (!this.started) {
            CFL.info("CFGame_CFGameASREngine", "recognition token: *** " + "serviceRegion " + "eastasia");

            try {
                SpeechConfig fromAuthorizationToken = SpeechConfig.fromAuthorizationToken(SpeechRecognitionEngine.token, "eastasia");
                fromAuthorizationToken.setSpeechRecognitionLanguage("zh-CN");
                // Stops any recognizer left from an earlier start, waiting for the stop to
                // complete, then closes it and the old stream, since both are shared statics.
                if (SpeechRecognitionEngine.recognizer != null) {
                    SpeechRecognitionEngine.recognizer.stopContinuousRecognitionAsync().get();
                    SpeechRecognitionEngine.recognizer.close();
                    SpeechRecognitionEngine.recognizer = null;
                }
                if (SpeechRecognitionEngine.audioStream != null) {
                    SpeechRecognitionEngine.audioStream.close();
                    SpeechRecognitionEngine.audioStream = null;
                }
                // Audio pushed by writeAudio must match this format: 16 kHz, 16-bit, mono PCM.
                SpeechRecognitionEngine.audioStream = AudioInputStream.createPushStream(AudioStreamFormat.getWaveFormatPCM(16000L, (short)16, (short)1));
                AudioConfig pushStream = AudioConfig.fromStreamInput(SpeechRecognitionEngine.audioStream);
                SpeechRecognitionEngine.recognizer = new SpeechRecognizer(fromAuthorizationToken, pushStream);
                SpeechRecognitionEngine.recognizer.recognizing.addEventListener((s, e) -> System.out.println("recognizing" + e.getResult().getText()));
                SpeechRecognitionEngine.recognizer.recognized.addEventListener((s, e) -> {
                    if (e.getResult().getReason() == ResultReason.RecognizedSpeech) {
                        System.out.println("recognized" + e.getResult().getText());
                        (new Handler(Looper.getMainLooper())).post(() -> {
                            ResultListener current = SpeechRecognitionEngine.this.listener;
                            if (current != null) {
                                current.onResult(e.getResult().getText());
                            }
                        });
                    } else {
                        System.out.println("recognized error" + e.getResult().getText());
                    }
                });
                SpeechRecognitionEngine.recognizer.startContinuousRecognitionAsync();
                this.started = true;
            } catch (Exception e) {
                CFL.error("CFGame_CFGameASREngine", "Recognition start failed: " + e);
            }

        }
    }
}
