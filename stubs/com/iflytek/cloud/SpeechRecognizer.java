package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a speech service not rebuilt here. No
 * microphone or cloud engine is used: a run says what the user speaks with
 * {@link #setNextSpokenText(String)}, and the next session (startListening, or a
 * RecognizerDialog) hands that text back as one final RecognizerResult. With nothing said, the
 * session ends in the SDK's "no speech" error 10118. Events come on the main looper.
 */
public class SpeechRecognizer {

    private static String nextSpokenText;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    /** The next recognition session hears this text (once). */
    public static synchronized void setNextSpokenText(String text) {
        nextSpokenText = text;
    }

    private static synchronized String takeSpokenText() {
        String text = nextSpokenText;
        nextSpokenText = null;
        return text;
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return new SpeechRecognizer();
    }

    /** Engine, language and audio settings mean nothing without an engine; they are accepted. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBeginOfSpeech();
                String text = takeSpokenText();
                if (text == null) {
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦."));
                    return;
                }
                listener.onEndOfSpeech();
                listener.onResult(RecognizerResult.of(text), true);
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
