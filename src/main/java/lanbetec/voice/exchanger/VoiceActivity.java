/*
 * Plays one audio file, whose path arrives in the launching intent's "filename" extra, through a
 * SoundPool at one of nine playback rates, so the same recording sounds higher or lower. Tapping a
 * row goes through onItemClick to VoiceChangerList, and tapping a row's play icon goes through the
 * adapter's listener to VoiceChanger. Both paths share soundId, stream and a pair of toggle
 * counters. Stopping unloads and reloads the file, so soundId changes after each stop. Rate 2 may
 * first show an interstitial ad, and the back button stops playback and releases the pool.
 */
package lanbetec.voice.exchanger;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class VoiceActivity extends Activity {

	ListView listview;
	/**
	 * Each label's index is the position passed to the switch, and cases 0 to 8 match these nine
	 * entries.
	 */
	String[] category = { "Small baby", "3 Years baby", "10 Year girl",
			"16 Year girl", "21 year girl", " 35 Year lady", "Old Women",
			"High Pitch Ton Girl", "Low Pitch Tone Girl" };
	/**
	 * Because this array is static, the play or pause icon state is shared by every instance of
	 * the activity in the process.
	 */
	static final int[] images = { R.drawable.play, R.drawable.play,
		R.drawable.play, R.drawable.play, R.drawable.play,
		R.drawable.play, R.drawable.play, R.drawable.play,
		R.drawable.play };
	
	
	static final int[] saveImg = { R.drawable.ic, R.drawable.ic,
		R.drawable.ic, R.drawable.ic, R.drawable.ic,
		R.drawable.ic, R.drawable.ic, R.drawable.ic,
		R.drawable.ic };
	
	
	/**
	 * A value of 1 means the last tap on that control started playback, and 2 means it stopped it.
	 */
	int count = 1;
	int listcount = 1;
	/**
	 * Both start outside 0 to 8, so the first tap never counts as a repeat tap.
	 */
	int previous_listposition = 200;
	int previous_position = 100;
	SoundPool sp;
	String fileName;
	 int soundId;
	 int stream;
	 AdRequest adRequest;
	private InterstitialAd interstitialAd ;
	CustomAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.freq_list);
		
		
		// The interstitial starts loading here so it may be ready by the time case 2 or the back
		// button needs it.
		interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(getResources().getString(
				R.string.interst_adid));
	    // Create ad request.
	    adRequest = new AdRequest.Builder().build();
	    // Begin loading your interstitial.
	    interstitialAd.loadAd(adRequest);
	    
	    // Any exception while loading the banner is swallowed, so the list still opens.
	    try {
	      AdView mAdView = (AdView) findViewById(R.id.adView);
	      AdRequest adRequest = new AdRequest.Builder().build();
	      mAdView.loadAd(adRequest);
	    } catch (Exception e) {

	    }
		
		// With maxStreams set to 1, at most one stream plays at a time.
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		

		listview = (ListView) findViewById(R.id.listView1);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fileName = extras.getString("filename");
							
			 }
		// load returns an ID at once while decoding goes on in the background.
		soundId = sp.load( fileName, 0);  
		
		listview.setAdapter(new CustomAdapter(this, saveImg, category, images));
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {

				// getChildCount covers only the rows on screen, so only those rows lose their
				// highlight.
				clearListitems_backgrond();
				
				// Trace for row 3: the first tap plays and sets listcount to 1, the second tap
				// stops, and the third tap plays again because listcount is now 2.
				if (previous_listposition == position && listcount == 1) {
					listcount = 2;
					
					   
					VoiceChangerStop();
					
					v.setBackgroundColor(Color.argb(0,0,0,0));

					
				} else {
					listcount = 1;
					previous_listposition = position;
					VoiceChangerList(position);
					v.setBackgroundColor(Color.argb(255,81,255,81));

				}

				
			}
		});
	
		
	}

	public void clearListitems_backgrond(){
		for(int i=0;i<listview.getChildCount();i++){
			listview.getChildAt(i).setBackgroundColor(Color.argb(0,0,0,0));
		}
	}
	public void VoiceChangerList(int pos)
	{
		switch(pos)
		{
		case 0://Small Baby
			// The arguments are left volume, right volume, priority, loop (0 plays once) and rate.
			// This case uses a left volume of 0.1 and rate 1.8, which plays 1.8 times faster and
			// higher.
			stream = sp.play(soundId, 0.1f, 1, 0, 0, 1.8f);  
			break;
		case 1://3 Year- Baby
			stream = sp.play(soundId, 1f, 1, 0, 0, 1.6f);
			break;
			
		case 2://10 - Year girl

			// If an ad is loaded, it is shown and playback waits for onAdClosed. Otherwise a new
			// ad is requested and playback starts at once.
			if (interstitialAd.isLoaded() && interstitialAd != null) {
				interstitialAd.show();
			} else {
				requestNewInterstitial();
				stream = sp.play(soundId, 1f, 1, 0, 0, 1.4f);
			}
			

			// setAdListener replaces any earlier listener, so whichever call set it last decides
			// what runs when the ad closes. onBackPressed installs one that only reloads.
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					requestNewInterstitial();
					stream = sp.play(soundId, 1f, 1, 0, 0, 1.4f);

				}
			});
			
			break;
		case 3://16 - Year - Girl
			stream = sp.play(soundId, 1f, 1, 0, 0, 1.3f);  
			break;
		case 4://21 - year girl
			stream = sp.play(soundId, 1f, 1, 0, 0, 1.25f);  
		break;
		case 5://35 - Year lady
			stream = sp.play(soundId, 1f, 1, 0, 0, 1.2f);  
		break;
		case 6://Old Woman
			stream = sp.play(soundId, 1f, 1, 0, 0, 1.1f);  
		break;

		case 7://High Pitch Tone
			stream = sp.play(soundId, 1f, 1, 0, 0, 1.8f);  
			break;
		case 8://Low PitchTone
			// A rate of 0.95 plays slightly slower, so the pitch drops a little.
			stream = sp.play(soundId, 1f, 1, 0, 0, 0.95f);  
			break;
			
		default:
		
			break;
		
		}
	}
	public void VoiceChangerStop()
	{
		// The stream is stopped before its sound is unloaded.
		sp.stop(stream);  
		sp.unload(soundId);
	    // The sound is loaded again and its new ID replaces soundId, which every later play call
	    // uses.
	    soundId = sp.load( fileName, 0); 
		
	}
	/**
	 * listcount 2 stops the sound and reloads it. Any other value plays position pos with the same
	 * rates as VoiceChangerList.
	 */
	public void VoiceChanger(int listcount, int pos) {

		if(listcount==2)
		{
			sp.stop(stream);  
			sp.unload(soundId);
		    soundId = sp.load( fileName, 0); 

		}
		else
		{	
			
			
		
		switch (pos) {
		case 0://Small Baby
			stream = sp.play(soundId, 0.1f, 1, 0, 0, 1.8f);  
			break;
		case 1://3 Year- Baby
			stream = sp.play(soundId, 1f, 1, 0, 0, 1.6f);
			break;
			
		case 2://10 - Year girl

			if (interstitialAd.isLoaded() && interstitialAd != null) {
				interstitialAd.show();
			} else {
				requestNewInterstitial();
				stream = sp.play(soundId, 1f, 1, 0, 0, 1.4f);
			}
			

			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					requestNewInterstitial();
					stream = sp.play(soundId, 1f, 1, 0, 0, 1.4f);

				}
			});
			
			break;
		case 3://16 - Year - Girl
			stream = sp.play(soundId, 1f, 1, 0, 0, 1.3f);  
			break;
		case 4://21 - year girl
			stream = sp.play(soundId, 1f, 1, 0, 0, 1.25f);  
		break;
		case 5://35 - Year lady
			stream = sp.play(soundId, 1f, 1, 0, 0, 1.2f);  
		break;
		case 6://Old Woman
			stream = sp.play(soundId, 1f, 1, 0, 0, 1.1f);  
		break;

		case 7://High Pitch Tone
			stream = sp.play(soundId, 1f, 1, 0, 0, 1.8f);  
			break;
		case 8://Low PitchTone
			stream = sp.play(soundId, 1f, 1, 0, 0, 0.95f);  
			break;
			
		default:
		
			break;
		
		}
		
		}
		
	}
	
	

	public void SavingFunct(){
		
		
		
	}

	/**
	 * Rows are built from the outer activity's arrays. The constructor keeps only the context.
	 */
	public class CustomAdapter extends BaseAdapter {

		Context context;

		public CustomAdapter(VoiceActivity voiceActivity, int[] saveimg,
				String[] names, int[] imageId) {
			context = voiceActivity;
		}

		@Override
		public int getCount() {

			return category.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {

		
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row view is inflated on every call.
			View rowview = inflater.inflate(R.layout.custom, null);

			TextView txtTitle = (TextView) rowview.findViewById(R.id.textView1);
			
			ImageView img2playpause = (ImageView) rowview
					.findViewById(R.id.imageView1);
			
			ImageView img2savinglogo= (ImageView) rowview
				.findViewById(R.id.imageView_save);
			
			 img2savinglogo.setImageResource(saveImg[position]);
			txtTitle.setText(category[position]);
			
			img2playpause.setImageResource(images[position]);
			

			img2playpause.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					
					// All nine icons are reset first, so at most one row shows pause. For example,
					// tapping row 4 after row 1 turns row 1 back to play.
					for(int i=0;i<9;i++){
						images[i]=R.drawable.play;
					}
					
					if (previous_position == position && count == 1) {
						images[position] = R.drawable.play;
						count = 2;
					} else {
						images[position] = R.drawable.pause;
						previous_position = position;
						count = 1;

					}
					// Redrawing the rows applies the changed images array to the visible icons.
					CustomAdapter.this.notifyDataSetChanged();
					VoiceChanger(count, position);
					
				}
			});
			
			return rowview;
		}

	}

	@Override
	public void onBackPressed() {
		// The static icons are reset so that the next instance starts with every row showing play.
		for(int i=0;i<9;i++){
			images[i]=R.drawable.play;
		}
		
		sp.stop(stream);
	    sp.release() ;
	    
	    if (interstitialAd.isLoaded() && interstitialAd != null) {
			interstitialAd.show();
		} else {
			requestNewInterstitial();
		}

		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		
	    super.onBackPressed();
	   
	}

	@Override
	protected void onDestroy() {
		sp.release();
		super.onDestroy();
	}

	/**
	 * Each call loads a fresh ad into the same InterstitialAd object.
	 */
	private void requestNewInterstitial() {
		
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		interstitialAd.loadAd(adRequest);
	}

}
