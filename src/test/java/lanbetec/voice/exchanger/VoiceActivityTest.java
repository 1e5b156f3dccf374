/*
 * Checks VoiceActivity's row and icon taps, highlights, ad flow and back handling under
 * Robolectric. Each test gets a fresh activity from the field initializer, launched with PATH as
 * its filename. Helpers tap by child index, drain the main looper, and read back icons,
 * backgrounds and the playbacks recorded for PATH. Streams returns stream IDs that differ from
 * sound IDs, so stop assertions show which ID the activity passed.
 */
package lanbetec.voice.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSoundPool.Playback;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoiceActivityTest.Streams.class)
public class VoiceActivityTest {

	/** Hands out stream IDs apart from sound IDs, as Android does, and records stops. */
	@Implements(SoundPool.class)
	public static class Streams extends ShadowSoundPool {
		/**
		 * The first play returns 101; last always holds the ID returned by the latest play.
		 */
		int last = 100;
		List<Integer> stopped = new ArrayList<>();

		@Override
		protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
			// super still records the playback for getPathPlaybacks; only its return value is
			// replaced.
			super._play(soundId, left, right, priority, loop, rate);
			return ++last;
		}

		@Implementation
		protected void stop(int streamId) {
			stopped.add(streamId);
		}
	}

	static final String PATH = "/sdcard/voice.3gp";

	VoiceActivity activity = Robolectric.buildActivity(VoiceActivity.class,
			new Intent().putExtra("filename", PATH)).setup().get();

	View row(int position) {
		return activity.listview.getChildAt(position);
	}

	void tap(int position) {
		activity.listview.performItemClick(row(position), position, position);
	}

	void tapIcon(int position) {
		row(position).findViewById(R.id.imageView1).performClick();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	int icon(int position) {
		ImageView image = row(position).findViewById(R.id.imageView1);
		// getCreatedFromResId names the resource the drawable came from, so it compares directly
		// with R.drawable IDs.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	int background(int position) {
		return ((ColorDrawable) row(position).getBackground()).getColor();
	}

	Streams streams() {
		// Shadow.extract yields the registered Streams instance, whose fields the ShadowSoundPool
		// type returned by shadowOf would hide.
		return Shadow.extract(activity.sp);
	}

	List<Playback> played() {
		// Only sounds loaded from PATH count, so this list holds just the voice playbacks.
		return shadowOf(activity.sp).getPathPlaybacks(PATH);
	}

	@Test
	public void opensWithNineEffectsAndRowZeroPlaysTheVoice() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(9, activity.listview.getAdapter().getCount());
		TextView name = row(8).findViewById(R.id.textView1);
		assertEquals("Low Pitch Tone Girl", name.getText().toString());
		tap(0);
		// Playback holds sound, left and right volume, priority, loop and rate: row 0 plays the
		// voice at left 0.1, right 1, no loop, rate 1.8.
		assertEquals(new Playback(activity.soundId, 0.1f, 1, 0, 0, 1.8f), played().get(0));
	}

	@Test
	public void rowAndIconPlayEachEffectAtItsRate() {
		float[] rates = { 1.8f, 1.6f, 1.4f, 1.3f, 1.25f, 1.2f, 1.1f, 1.8f, 0.95f };
		for (int i = 0; i < 9; i++) {
			tap(i);
			idle();
			tapIcon(i);
			idle();
			float left = i == 0 ? 0.1f : 1f;
			Playback effect = new Playback(activity.soundId, left, 1, 0, 0, rates[i]);
			// Each round adds two playbacks, so row 3's pair sits at indices 6 and 7.
			assertEquals(List.of(effect, effect), played().subList(2 * i, 2 * i + 2));
		}
	}

	@Test
	public void secondTapOnARowStopsAndAThirdPlaysAgain() {
		tap(1);
		tap(0);
		assertEquals(0, background(1));
		assertEquals(Color.argb(255, 81, 255, 81), background(0));
		int sound = activity.soundId;
		// A second tap on the playing row stops it: the count stays 2 (row 1's and row 0's), the
		// latest stream is stopped and soundId changes.
		tap(0);
		assertEquals(2, played().size());
		assertEquals(List.of(streams().last), streams().stopped);
		assertNotEquals(sound, activity.soundId);
		assertEquals(0, background(0));
		tap(0);
		assertEquals(activity.soundId, played().get(2).soundId);
	}

	@Test
	public void playIconTurnsToPauseAndBack() {
		tapIcon(3);
		idle();
		for (int i = 0; i < 9; i++) {
			assertEquals(i == 3 ? R.drawable.pause : R.drawable.play, icon(i));
		}
		assertEquals(1.3f, played().get(0).rate, 0);
		int sound = activity.soundId;
		// Tapping the pause icon stops rather than plays, so the count stays 1.
		tapIcon(3);
		idle();
		assertEquals(R.drawable.play, icon(3));
		assertEquals(1, played().size());
		assertEquals(List.of(streams().last), streams().stopped);
		assertNotEquals(sound, activity.soundId);
	}

	@Test
	public void tenYearGirlWaitsForTheLoadedInterstitialToClose() {
		tap(2);
		assertTrue(played().isEmpty());
		tapIcon(2); // the ad is still open, so none is loaded: the voice plays at once
		assertEquals(1, played().size());
		// Idling runs the stub's posted close callback, after which the voice held back by row 2's
		// tap plays.
		idle();
		assertEquals(2, played().size());
		assertEquals(1.4f, played().get(1).rate, 0);
	}

	@Test
	public void backResetsTheIconsAndFinishes() {
		tapIcon(5);
		// Back while icon 5 plays stops the latest stream and resets the static images array to
		// play.
		activity.onBackPressed();
		assertEquals(List.of(streams().last), streams().stopped);
		for (int i = 0; i < 9; i++) {
			assertEquals(R.drawable.play, VoiceActivity.images[i]);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerIsRequested() {
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		// The banner request must be the second log under the Ads tag, so the order of ad calls
		// during setup matters.
		assertEquals("banner requested", ShadowLog.getLogsForTag("Ads").get(1).msg);
	}

	@Test
	public void opensWithNoExtras() {
		activity = Robolectric.buildActivity(VoiceActivity.class).setup().get();
		assertEquals(9, activity.listview.getChildCount());
		// Nothing is asserted; the tap only has to complete without throwing.
		tap(0);
	}
}
