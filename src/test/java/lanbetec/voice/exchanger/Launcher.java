/*
 * Runs VoiceActivity as one Robolectric test method and reports, for each tap, only what that tap
 * changed. It notes the size of the shadow SoundPool's growing playback list before the tap and
 * slices off what was added after it. It then reads the static icon array and the row backgrounds.
 * screen renders the laid-out decor view into a PNG using native graphics.
 */
package lanbetec.voice.exchanger;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool.Playback;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start: Android's part, played by Robolectric. It opens VoiceActivity with the voice
 * file given as -Dfilename (none: no extras), makes the taps given as -Dtaps ("N" a row, "iN" a
 * row's play icon, "back"), prints what each did and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws IOException {
		ShadowLog.stream = System.out;
		Intent intent = new Intent();
		String fileName = System.getProperty("filename");
		if (fileName != null) {
			intent.putExtra("filename", fileName);
		}
		// setup() takes the activity through create, start and resume, so the list has child views
		// before any tap.
		VoiceActivity activity = Robolectric.buildActivity(VoiceActivity.class, intent).setup().get();
		// The shadow's private playedSounds list is read by reflection; holding the list object
		// itself lets each later playback show up in it.
		List<Playback> played = ReflectionHelpers.getField(shadowOf(activity.sp), "playedSounds");
		System.out.println("rows: " + String.join(", ", activity.category));
		// With no taps, "" splits to one empty token: no branch runs, but one report line starting
		// ": played" is still printed.
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			int before = played.size();
			if (tap.equals("back")) {
				// The screen is captured before back, because the activity then finishes and the
				// final capture is skipped.
				screen(activity);
				activity.onBackPressed();
			} else if (tap.startsWith("i")) {
				int position = Integer.parseInt(tap.substring(1));
				// N indexes the list's current child views, which equals the adapter position only
				// while row 0 is the first one shown.
				activity.listview.getChildAt(position).findViewById(R.id.imageView1).performClick();
			} else if (!tap.isEmpty()) {
				int position = Integer.parseInt(tap);
				activity.listview.performItemClick(activity.listview.getChildAt(position), position, position);
			}
			// Runs posted tasks, such as the interstitial stub's close callback, so their
			// playbacks count for this tap.
			shadowOf(Looper.getMainLooper()).idle();
			StringBuilder line = new StringBuilder(tap + ": played");
			for (Playback playback : played.subList(before, played.size())) {
				line.append(" sound " + playback.soundId + " at rate " + playback.rate + " (volume "
						+ playback.leftVolume + "/" + playback.rightVolume + ")");
			}
			line.append("; icons");
			for (int image : VoiceActivity.images) {
				line.append(image == R.drawable.pause ? " pause" : " play");
			}
			for (int i = 0; i < activity.listview.getChildCount(); i++) {
				View row = activity.listview.getChildAt(i);
				// A row counts as highlighted only if its background is a ColorDrawable of
				// non-zero colour; 0 is fully transparent.
				if (row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor() != 0) {
					line.append("; row " + i + " highlighted");
				}
			}
			System.out.println(line);
		}
		if (!activity.isFinishing()) {
			screen(activity);
		}
	}

	static void screen(VoiceActivity activity) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory; if target is missing, FileOutputStream
		// throws and the run fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to target/screen.png");
	}
}
