package com.midevo.ccfmx;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.midevo.ccfmx.iflytek.JsonParser;
import com.midevo.ccfmx.iflytek.Listener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds one recognition piece in the service's JSON: sequence number sn, marked as not last,
     * with a single word as its only candidate.
     */
    private static RecognizerResult piece(int sn, String word) {
        return new RecognizerResult("{\"sn\":" + sn + ",\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"" + word + "\"}]}]}");
    }

    @Test
    public void dictationMergesThePiecesOfEachSession() {
        CCXFVoiceIAT iat = new CCXFVoiceIAT(activity);
        Calls calls = new Calls();
        iat.SetRecognizerResultCallbackListener(calls.of(Listener.RecognizerResultCallbackListener.class));
        iat.createRecognizer("12345678");
        iat.SetSpeech_VAD_EOS("2000");
        iat.setParam("en_us");
        SpeechRecognizer service = SpeechRecognizer.getRecognizer();
        assertEquals("en_us", service.getParameter("language"));
        assertEquals("2000", service.getParameter("vad_eos"));
        // An English language sets no accent; "mandarin" switches the language to zh_cn and sets
        // the accent.
        assertNull(service.getParameter("accent"));
        iat.setParam("mandarin");
        assertEquals("zh_cn", service.getParameter("language"));
        assertEquals("mandarin", service.getParameter("accent"));

        iat.SetIsShowDialog(false);
        iat.IAT_StartListening();
        RecognizerListener listener = service.getListener();
        // The pieces are keyed by sn: "Hello" (1), then " word" (2), which " world" (2) replaces,
        // giving "Hello world".
        listener.onResult(piece(1, "Hello"), false);
        listener.onResult(piece(2, " word"), false);
        // A piece with an sn already given replaces it in place.
        listener.onResult(piece(2, " world"), true);
        iat.IAT_StopListening();
        // Pieces of the last session are cleared when the next one starts.
        iat.IAT_StartListening();
        service.getListener().onResult(piece(1, "Again"), true);
        // A session that ends in an error still reports, with the text it has.
        iat.IAT_StartListening();
        // The error code is passed through unread here. The session is expected to report the
        // empty text it holds, which is the third entry checked below.
        service.getListener().onError(new SpeechError(10118));
        iat.IAT_Cancel();
        // Cancelling is expected to leave the engine no longer listening.
        assertFalse(service.isListening());

        iat.SetIsShowDialog(true);
        iat.IAT_StartListening();
        RecognizerDialog dialog = (RecognizerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", ((TextView) dialog.getWindow().getDecorView().findViewWithTag("textlink")).getText().toString());
        dialog.getListener().onResult(piece(1, "By"), false);
        dialog.getListener().onResult(piece(2, " dialog"), true);
        // Expects one report per session: three through the service listener and one through the
        // dialog.
        assertEquals(4, calls.size());
        assertEquals("Hello world", calls.get(0)[1]);
        assertEquals("Again", calls.get(1)[1]);
        assertEquals("", calls.get(2)[1]);
        assertEquals("By dialog", calls.get(3)[1]);

        iat.IAT_UploadUserwords("{\"userword\":[{\"name\":\"default\",\"words\":[\"Midevo\"]}]}");
        assertEquals("utf-8", service.getParameter("text_encoding"));
        assertNull(ShadowToast.getLatestToast());
        // An empty word list is refused by the recognizer's lexicon update, and the wrapper is
        // expected to show a toast for it.
        iat.IAT_UploadUserwords("");
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void parserReadsWordsAndTranslationsAndSurvivesBrokenJson() {
        // Only the first candidate "w" of each "cw" list is taken, so "x" is dropped and "a"+"b"
        // gives "ab".
        assertEquals("ab", JsonParser.parseIatResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"a\"},{\"w\":\"x\"}]},{\"cw\":[{\"w\":\"b\"}]}]}"));
        // A result cut off after its first word keeps the words read before the fault.
        assertEquals("a", JsonParser.parseIatResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"a\"}]},{\"cw\":[]}]}"));
        // JSON cut off before any word is read yields an empty string rather than an exception.
        assertEquals("", JsonParser.parseIatResult("{\"sn\":1,\"ws\":[{\"cw\""));
        assertEquals("", JsonParser.parseIatResult("not json"));
        String trans = "{\"trans_result\":{\"src\":\"hello\",\"dst\":\"ni hao\"}}";
        assertEquals("hello", JsonParser.parseTransResult(trans, "src"));
        assertEquals("ni hao", JsonParser.parseTransResult(trans, "dst"));
        // Without a "trans_result" object, the parser is expected to return an empty string for
        // any key.
        assertEquals("", JsonParser.parseTransResult("{\"sn\":1}", "dst"));
    }

    @Test
    public void synthesisSpeaksWithTheSettingsGiven() {
        CCXFVoiceTTS tts = new CCXFVoiceTTS(activity);
        // Pausing before any synthesizer exists is expected to do nothing rather than throw.
        tts.TTS_Pause();
        tts.createSynthesizer("12345678");
        tts.SetVoicer("xiaofeng");
        tts.SetSpeechSpeed("70");
        tts.TTS_Play("Good morning");
        SpeechSynthesizer service = SpeechSynthesizer.getSynthesizer();
        // No engine type was set, so the wrapper is expected to fall back to "cloud".
        assertEquals("cloud", service.getParameter("engine_type"));
        assertEquals("xiaofeng", service.getParameter("voice_name"));
        assertEquals("70", service.getParameter("speed"));
        assertTrue(service.isSpeaking());
        tts.TTS_Pause();
        assertFalse(service.isSpeaking());
        // Resume only has an effect while paused, so speaking is expected to be true again.
        tts.TTS_Resume();
        assertTrue(service.isSpeaking());
        tts.TTS_Cancel();
        assertFalse(service.isSpeaking());
        // Any engine type but "cloud" speaks locally and drops the voice and speed.
        tts.SetEngineType("local");
        tts.TTS_Play("Good night");
        assertEquals("local", service.getParameter("engine_type"));
        assertEquals("", service.getParameter("voice_name"));
        assertNull(service.getParameter("speed"));
    }
}
