/*
 * Records a voice clip while the button is held down, using AudioRecordManager for audio and
 * RecordDialogManager for the on-screen dialog. A long press vibrates and asks the manager to
 * prepare. Its onStartRecord callback posts to stateHandler, which shows the dialog, sets
 * recording and starts a timer thread that adds 0.1 s every 100 ms and posts voice-level updates.
 * Moving the finger switches between recording and want-to-cancel depending on whether it leaves
 * the button area. Release discards clips under 0.6 s or cancelled ones, and otherwise passes the
 * length and file path to OnFinishedListener.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import voice.recorder.lib.audio.AudioRecordManager;
import voice.recorder.lib.audio.RecordDialogManager;

import com.ellelix.collaboration.R;

public class AudioRecordButton extends Button implements AudioRecordManager.AudioStateListener {
	private Context context;
	private RecordDialogManager recorder;
	private AudioRecordManager audioManager;
	private OnFinishedListener finishedListener;

	/**
	 * Upper limit in seconds; the timer thread ends recording once recordTime reaches it.
	 */
	private int maxRecordSeconds = 100;
	// 当前整个TouchEvent的状态
	private final int
			STATE_NORMAL = 1,
			STATE_RECORDING = 2,
			STATE_WANT_TO_CANCEL = 3;
	/**
	 * changeState acts only when the new state differs, so touch moves within one zone do not redo
	 * the text and background.
	 */
	private int state = STATE_NORMAL;
	private Vibrator vibrator = null;

	/**
	 * Written on the UI thread and polled by the timer thread's loop, hence volatile.
	 */
	private volatile boolean recording = false;
	private boolean longPressed;
	/**
	 * Set back to 0 on long press and on reset; ACTION_UP compares it with 0.6 and hands it to the
	 * listener.
	 */
	private volatile float recordTime = 0;
	private int backgroundRes = R.drawable.record_button;

	public AudioRecordButton(Context context) {
		this(context, null);
		this.context = context;
	}

	public AudioRecordButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	public AudioRecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(this.getContext());
		// Applied after init so the default background is in place before any touch.
		this.setBackgroundResource(backgroundRes);
	}

	private void changeState(int state) {

		if (this.state != state) {
			this.state = state;
			switch (this.state) {
				case STATE_NORMAL:
					setBackgroundResource(backgroundRes);
					setText(normalHint == null ? getResources().getString(R.string.normal)
							: normalHint);
					break;
				case STATE_RECORDING:
					setBackgroundResource(backgroundRes);
					setText(R.string.recording);
					// ACTION_DOWN arrives before the long press has prepared audio, so the
					// dialog's recording view is shown only once recording is true.
					if (recording) {
						recorder.showRecording();
					}
					break;
				case STATE_WANT_TO_CANCEL:
					setBackgroundResource(backgroundRes);
					setText(R.string.want_to_cancle);
					recorder.showWantToCancel();
					break;
				default:
					break;
			}
		}
	}

	private void init(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		recorder = new RecordDialogManager(context);

		// 获取sd卡存储路径
		audioManager = AudioRecordManager.getInstance(Environment.getExternalStorageDirectory() + "/rim/voice");
		audioManager.setOnAudioStateListener(this);

		setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				vibrator.vibrate(100); // 震动100ms
				recordTime = 0;
				longPressed = true;
				// Preparing starts the audio; onStartRecord then reports it, and that callback
				// starts the timer.
				audioManager.prepareAudio();
				// Returning true consumes the long click, so no ordinary click also fires for it.
				return true;
			}
		});
	}

	/**
	 * 退出录音
	 */
	private void reset() {
		recording = false;
		changeState(STATE_NORMAL);
		longPressed = false;
		recordTime = 0;
	}

	/**
	 * 触摸点是否超出按钮范围
	 */
	private boolean isOutOfRange(int x, int y) {
		// Horizontal limits are the button's exact width, but vertically there is 50 px of slack
		// above and below. For height 100, y = -30 counts as inside, while y = 160 counts as
		// outside.
		if (x < 0 || x > getWidth() || y < -50 || y > (getHeight() + 50)) {
			return true;
		}
		return false;
	}

	private static final int MSG_AUDIO_PREPARED = 0x110;
	private static final int MSG_VOICE_CHANGED = 0x111;
	private static final int MSG_DIALOG_DIMISS = 0x112;

	@Override
	public boolean onPreDraw() {
		return false;
	}

	@Override
	public void onStartRecord() {
		// Routed through stateHandler so the dialog and timer start on the thread that created the
		// button.
		stateHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();

		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// The state changes on every press, even one that ends before a long press.
				changeState(STATE_RECORDING);
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves change the state only once recording has started.
				if (recording) {
					if (isOutOfRange(x, y)) {
						changeState(STATE_WANT_TO_CANCEL);
					} else {
						changeState(STATE_RECORDING);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// A release without a long press resets and lets Button handle it as an ordinary
				// click.
				if (!longPressed) {
					reset();
					return super.onTouchEvent(event);
				}
				// Clips under 0.6 s are cancelled, and the too-short hint stays for 1300 ms before
				// the delayed message dismisses it.
				if (recordTime < 0.6f) {
					recorder.showTooShort();
					audioManager.cancel();
					stateHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);
				} else if (state == STATE_RECORDING) {
					recorder.dismissDialog();
					audioManager.release();
					if (finishedListener != null) {
						finishedListener.onFinished(recordTime, audioManager.getCurrentFilePath());
					}
				} else if (state == STATE_WANT_TO_CANCEL) {
					audioManager.cancel();
					recorder.dismissDialog();
				}
				// reset clears recording, which ends the timer thread's loop.
				reset();
				break;
			// When the gesture is taken away, the clip is discarded just as in a cancelled
			// release.
			case MotionEvent.ACTION_CANCEL:
				audioManager.cancel();
				recorder.dismissDialog();
				reset();
				break;
		}

		return super.onTouchEvent(event);
	}

	private Runnable timerRunnable = new Runnable() {
		@Override
		public void run() {
			// Runs until recording is cleared, either by reset or by reaching the limit below.
			while (recording) {
				try {
					Thread.sleep(100);
					recordTime += 0.1f;
					// With maxRecordSeconds at 100, this is reached after about 1000 ticks of 0.1
					// s.
					if (recordTime >= maxRecordSeconds) {
						// 提示须在主线程显示
						stateHandler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "录音已经达到最长时间,请分批传送...", Toast.LENGTH_SHORT).show();
							}
						});
						// Clearing the flag ends the loop after this pass, so the final voice
						// update below is still sent.
						recording = false;
						recorder.dismissDialog();
					}
					stateHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	private Handler stateHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case MSG_AUDIO_PREPARED:
					// recording is set here rather than at long press, so moves and the recording
					// view wait until audio has actually started.
					recorder.showRecordingDialog();
					recording = true;
					new Thread(timerRunnable).start();
					break;

				case MSG_VOICE_CHANGED:
					// Takes the current level from the manager on each timer tick and shows it in
					// the dialog.
					recorder.updateVoiceLevel(audioManager.getVoiceLevel(7));
					break;

				case MSG_DIALOG_DIMISS:
					recorder.dismissDialog();
					break;
			}
		}

		;
	};

	/**
	 * Receives the recorded length in seconds and the manager's current file path after a
	 * completed release.
	 */
	public interface OnFinishedListener {
		public void onFinished(float recordTime, String filePath);
	}

	public void setAudioFinishRecorderListener(OnFinishedListener listener) {
		finishedListener = listener;
	}

	private String normalHint = null;

	/**
	 * The hint appears at the next return to STATE_NORMAL, and a null hint falls back to
	 * R.string.normal. The background is used by the next state change, not reapplied here.
	 */
	public void setStyle(int backgroundRes, String normalHint) {
		this.backgroundRes = backgroundRes;
		this.normalHint = normalHint;
	}
}
