/*
 * One shared instance per folder holds the current MediaRecorder and its file path. prepareAudio
 * makes a file named by a random UUID, configures and starts the recorder, and only then sets
 * prepared. Both stop and getVoiceLevel check that flag. release and cancel share the teardown,
 * and cancel also deletes the file.
 */
package voice.recorder.lib.audio;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

/**
 * Records voice clips (AMR) into one folder, one new file per recording. prepareAudio starts the
 * recorder and tells the listener; release keeps the file, cancel deletes it.
 */
public class AudioRecordManager {
    private static AudioRecordManager instance;
    private final String dir;
    private MediaRecorder recorder;
    private String currentFilePath;
    private boolean prepared;
    private AudioStateListener listener;

    public interface AudioStateListener {
        void onStartRecord();
    }

    private AudioRecordManager(String dir) {
        this.dir = dir;
    }

    public static synchronized AudioRecordManager getInstance(String dir) {
        // Asking for another folder replaces the shared instance, so a caller still holding the
        // old one works on a separate recorder.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new AudioRecordManager(dir);
        }
        return instance;
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        this.listener = listener;
    }

    public void prepareAudio() {
        try {
            prepared = false;
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, UUID.randomUUID().toString() + ".amr");
            currentFilePath = file.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setOutputFile(currentFilePath);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // The output format is set after the audio source and before the encoder, the order
            // MediaRecorder requires.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
            // The flag is set only after start() succeeds, so a failed setup never reaches stop()
            // or getMaxAmplitude().
            prepared = true;
            if (listener != null) {
                listener.onStartRecord();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the recorder is freed, but currentFilePath is kept, so cancel can still
            // delete any partial file.
            release();
        }
    }

    /**
     * Current loudness on a scale of 1..maxLevel (1 when not recording).
     */
    public int getVoiceLevel(int maxLevel) {
        if (prepared && recorder != null) {
            try {
                // getMaxAmplitude gives the peak since its last call, from 0 to 32767. With
                // maxLevel 7, an amplitude of 16384 gives 7*16384/32768+1 = 4, and 32767 gives 6+1
                // = 7.
                return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 1;
    }

    /** Stops recording and keeps the file. */
    public void release() {
        if (recorder != null) {
            try {
                if (prepared) {
                    // stop() throws RuntimeException when nothing usable was recorded, such as
                    // after a very short press; it is caught so that release() still runs.
                    recorder.stop();
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        // The flag is cleared even when there was no recorder.
        prepared = false;
    }

    /** Stops recording and deletes the file. */
    public void cancel() {
        release();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            // The path is cleared whatever delete() returned.
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
