/*
 * Shows the player's star balance kept in shared preferences and lets them raise it in three ways:
 * buying star packs through the Google Play in-app billing service, watching a rewarded video from
 * Vungle or AdColony, or claiming 15 free stars once every 24 hours. onCreate reads the balance,
 * disables the purchase buttons and binds the billing service; the connection callback enables the
 * buttons and consumes any purchases still owned, and each new purchase comes back through
 * onActivityResult to the same consume-and-credit step. Ad availability callbacks post a runnable
 * through a main-thread Handler to enable the video button, and rewarded views credit stars
 * through an AsyncTask whose post-execute step runs on the UI thread. Every credit rereads
 * "starPower" from preferences, adds to it and commits the new total.
 */
package com.dorvolix.lemonadestand;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own AdColony listener, so it receives both the end of each ad attempt and
 * changes in zone availability.
 */
public class PurchaseUpgradeGoogle extends Activity implements AdColonyAdListener, AdColonyAdAvailabilityListener {
	
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Shared by every crediting path (purchase, claim, video); nothing written through the editor
	 * is persisted until commit() is called.
	 */
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	/**
	 * A cached copy only; each path that changes the balance rereads it from settings first, so
	 * the stored value stays the source of truth.
	 */
	int starPower;
	
	private TextView starPowerTextView;
	
	
	Button video_button; 
	Handler button_text_handler;
	Runnable button_text_runnable;
	
	public static final String ITEM_ID_LIST = "GoogleItemIDList";

	/**
	 * Passed to getBuyIntent and compared with the "productId" in returned purchase data to choose
	 * how many stars to credit.
	 */
	static final String GOOGLE_SKU_STARS_100 = "buy_100_stars";
	static final String GOOGLE_SKU_STARS_500 = "buy_500_stars";
	static final String GOOGLE_SKU_STARS_2000 = "buy_2000_stars";
	static final String GOOGLE_SKU_STARS_5000 = "buy_5000_stars";
	
	/**
	 * Null until onServiceConnected runs and null again after onServiceDisconnected;
	 * onPurchaseUpgrade and onDestroy test it before use.
	 */
	IInAppBillingService mService;
	
	// IDs for AdColony
	static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
	static final String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	MyAsyncTaskVideoWatched myAsyncTaskVideoWatched;
	
	private Button buyStarsButton100;
	private Button buyStarsButton500;
	private Button buyStarsButton2000;
	private Button buyStarsButton5000;
	
	private Button claimStars;
	private long timeClaimedStars;
	
	//flurry stuff
	private Context context;
	/**
	 * Container handed to the Flurry fetch, display and remove calls, so all three must see the
	 * same instance.
	 */
	FrameLayout adLayout;
	String adSpaceName = "Lemonade Stand Video";
	
	View view;
	
	private PendingIntent mAlarmSender;
	
	// analytics stuff
	private GoogleAnalytics myGAInstance;
	private Tracker myTracker;
	
	Button watchVideo;

	// VUNGLE
	VunglePub vunglePub = VunglePub.getInstance();
	String VUNGLE_APP_ID = "com.dorvolix.lemonadestand";
	int vungleVideosReceived = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.buy_stars);
               
        // used to show/update the total amount of star power in this view
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		editor = settings.edit();
		starPowerTextView = (TextView)findViewById(R.id.starPowerTextView);
		// A player with no stored balance starts at 100, the same default every other read of
		// "starPower" uses.
		starPower = settings.getInt("starPower", 100);
		starPowerTextView.setText(Integer.toString(starPower));
		
		// find the buttons and disable them until we are sure they can be purchased
        buyStarsButton100 = (Button)findViewById(R.id.buyStarsButton100);
        buyStarsButton500 = (Button)findViewById(R.id.buyStarsButton500);
        buyStarsButton2000 = (Button)findViewById(R.id.buyStarsButton2000);
        buyStarsButton5000 = (Button)findViewById(R.id.buyStarsButton5000);
        buyStarsButton100.setEnabled(false);
        buyStarsButton500.setEnabled(false);
        buyStarsButton2000.setEnabled(false);
        buyStarsButton5000.setEnabled(false);
        buyStarsButton100.setText(getString(R.string.star_symbol) + " 100");
        buyStarsButton500.setText(getString(R.string.star_symbol) + " 500");
        buyStarsButton2000.setText(getString(R.string.star_symbol) + " 2000");
        buyStarsButton5000.setText(getString(R.string.star_symbol) + " 5000");
        
        // Disable the claim stars button if the stars have been claimed in the last 24 hours
        claimStars = (Button)findViewById(R.id.claimStars);
        // With no stored claim time the default is now minus 86,401,000 ms, one second past the
        // 24-hour window, so a first-time player always gets an enabled button; e.g. a claim
        // stored 23 hours ago fails the test and shows the later text.
        timeClaimedStars = settings.getLong("timeClaimedStars", System.currentTimeMillis()-86401000);
        if(timeClaimedStars <= System.currentTimeMillis()-86400000){
        	claimStars.setEnabled(true);
        }
        else{
        	claimStars.setEnabled(false);
        	claimStars.setText(R.string.claim_stars_later);
        	claimStars.setTextColor(Color.GRAY);
        }
        

		buyStarsButton100.setEnabled(false);
		
		// bind service to the in app purchase if this is for google
		if (getString(R.string.app_store).equals("google")) {
			// Binding is asynchronous: the buy buttons stay disabled until
			// mServiceConn.onServiceConnected fires and enables them.
			bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), mServiceConn, BIND_AUTO_CREATE);
			
		} 
		// if this is not for google remove options that are not relevant
		else if (getString(R.string.app_store).equals("amazon")){
			LinearLayout buyStars1LinearLayout = (LinearLayout)findViewById(R.id.buyStars1LinearLayout);
			LinearLayout buyStars2LinearLayout = (LinearLayout)findViewById(R.id.buyStars2LinearLayout);
			buyStars1LinearLayout.setVisibility(LinearLayout.GONE);
			buyStars2LinearLayout.setVisibility(LinearLayout.GONE);
		}
        
        // start the analytics for this activity
        myGAInstance = GoogleAnalytics.getInstance(this);
 	   	myTracker = myGAInstance.getTracker("UA-XXXXXXXX-X");
 	   	myTracker.sendView("PurchaseUpgradeGoogle");
        
 	   	//set up the watchVideo button
 	   	watchVideo = (Button)findViewById(R.id.watchVideo);
 	   	// The video button starts disabled and greyed; only an ad-ready callback from either
 	   	// network turns it on.
 	   	watchVideo.setText(R.string.currently_unavailable);
 		watchVideo.setTextColor(Color.GRAY);
 		watchVideo.setEnabled(false);
        
        // Must run before the ad SDKs are set up, because their availability callbacks post
        // button_text_runnable through button_text_handler and both must already exist.
        setupAdReceivedHandler();
        adColonyOnCreate();
        
        
        onCreateVungle();
        
        hideActionBar();
	    
	}
	   
	   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	   public void hideActionBar(){
		   // getActionBar() exists only from Honeycomb on, so older devices skip the call.
		   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			   getActionBar().setDisplayHomeAsUpEnabled(false);
		   }
	   }
	   
	   
	   /**
	    * Fetches a fullscreen ad into a fresh adLayout; the listener from setFlurryAdListeners
	    * displays it when it arrives.
	    */
	   public void flurryOnCreate(){
		   adLayout = new FrameLayout(this);
			FlurryAds.fetchAd(this, adSpaceName, adLayout, FlurryAdSize.FULLSCREEN);
	   }
	   
	   
	   public void setFlurryAdListeners(){
		   // On receipt the ad is displayed into adLayout; the other callbacks only show a toast
		   // or do nothing, and shouldDisplayAd returning true lets every ad type be shown.
		   FlurryAds.setAdListener(new FlurryAdListener() {
		      @Override
		      public void spaceDidReceiveAd(String adSpaceName) {
		         // display ad
		         
		         FlurryAds.displayAd(PurchaseUpgradeGoogle.this, adSpaceName, adLayout);
		         Toast.makeText(PurchaseUpgradeGoogle.this, "RECEIVED", Toast.LENGTH_SHORT).show();

		      } // end spaceDidReceiveAd

		      public void spaceFailedToReceiveAd(String adSpaceName) {
		         Toast.makeText(PurchaseUpgradeGoogle.this, "FAILED", Toast.LENGTH_SHORT).show();
		      }

		      @Override
		      public void spaceDidFailToReceiveAd(String adSpaceName) {
		         Toast.makeText(PurchaseUpgradeGoogle.this, "FAIOL", Toast.LENGTH_SHORT).show();
		      } // end spaceDidFailToReceiveAd

		      @Override
		      public void onRendered(String adSpaceName) {
		    	  Toast.makeText(PurchaseUpgradeGoogle.this, "RENDERED", Toast.LENGTH_SHORT).show();
		      }

		      @Override
		      public void onRenderFailed(String adSpaceName) {
		    	  Toast.makeText(PurchaseUpgradeGoogle.this, "RENDER FAILED", Toast.LENGTH_SHORT).show();
		      }

			@Override
			public void onAdClicked(String arg0) {
				
			}

			@Override
			public void onAdClosed(String arg0) {
				
			}

			@Override
			public void onAdOpened(String arg0) {
				
			}

			@Override
			public void onApplicationExit(String arg0) {
				
			}

			@Override
			public void onVideoCompleted(String arg0) {
				
			}

			@Override
			public boolean shouldDisplayAd(String arg0, FlurryAdType arg1) {
				return true;
			}
		});
		   
	   }
	   
	   public void adColonyOnCreate(){
		   // Registers the app and zone with AdColony, then makes this activity the availability
		   // listener so onAdColonyAdAvailabilityChange can enable the video button.
		   AdColony.configure(this, "version:1.0,store:google", APP_ID , ZONE_ID);
		   AdColony.addAdAvailabilityListener(this);

			// lock phones (not tablets) to portrait orientation
			if(!AdColony.isTablet()){
				// Only phones are locked to portrait; tablets keep whatever orientation the system
				// allows.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
	   }
	   
	   /**
	    * Initialises Vungle and attaches vungleListener, whose onCachedAdAvailable enables the
	    * video button and onVideoView grants the reward.
	    */
	   public void onCreateVungle(){
		   // init Vungle SDK
		   vunglePub.init(this, VUNGLE_APP_ID);
		   
		   // set listener to receive event callbacks
		   vunglePub.setEventListener(vungleListener);
		   
	   }
	   
	   public void setupAdReceivedHandler(){
		   
		   video_button = (Button)findViewById(R.id.watchVideo);
			
			// handler to change the text of the button once we know we are read to show and Ad
			button_text_handler = new Handler();
			
			// Posted again for every availability event, so it may run several times; each run
			// simply re-enables the button and replaces its click listener.
			button_text_runnable = new Runnable(){
				@Override
			     public void run(){
					video_button.setText(R.string.watch_video);
					video_button.setTextColor(Color.parseColor("#FFCF01"));
					video_button.setEnabled(true);
						video_button.setOnClickListener(
							    new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										
										// Built on every click but shown only when Vungle has no
										// cached ad; if neither network is ready the click does
										// nothing.
										AdColonyVideoAd ad = new AdColonyVideoAd(ZONE_ID).withListener(PurchaseUpgradeGoogle.this);
										
										if(vunglePub.isCachedAdAvailable()){
											vunglePub.playAd();
											// Each play is counted in analytics under "AdView"
											// with the network's name as action and label.
											myTracker.sendEvent("AdView", "VungleView", "VungleView",1L);
										}
										//If no Vungle video is available try play an AdColony ad.
										else{
											if(ad.isReady()){
												ad.show();
												myTracker.sendEvent("AdView", "AdColonyView", "AdColonyView",1L);
											}
										}
									}

							    });
				}
			};
	   }
		
	// consume a purchase and add its stars to the total
	public void consumePurchaseAndAddStarsToTotal(String purchaseToken, int starsToAdd, Button passedButton){
		// Consumption comes first so stars are credited only after consumePurchase returns without
		// a RemoteException; if it throws, nothing is added and the button the caller disabled
		// stays disabled. Example: a stored 250 plus a 500 pack saves and shows 750.
		try {
			mService.consumePurchase(3, getPackageName(), purchaseToken);
 			// add the appropriate number of stars
 			starPower = settings.getInt("starPower", 100);
 			starPower += starsToAdd;
 			editor.putInt("starPower", starPower);
 			editor.commit();
 			starPowerTextView.setText(Integer.toString(starPower));
 			passedButton.setEnabled(true);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks the service for owned, unconsumed "inapp" purchases and credits each known star pack by
	 * consuming it, so a purchase that was bought but not yet consumed is still paid out when the
	 * billing service connects.
	 */
	public void checkOwnedItems(){
		try {

	           Bundle ownedItems = mService.getPurchases(3, getPackageName(),
	                           "inapp", null);
	           // 0 is the billing API's success code; any other code leaves the balance untouched.
	           int response = ownedItems.getInt("RESPONSE_CODE");
	           if (response == 0) {
	                   ArrayList<String> ownedSkus =
	                           ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
	                   ArrayList<String> purchaseDataList =
	                           ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
	                   ArrayList<String> signatureList =
	                           ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
	                   String continuationToken =
	                           ownedItems.getString("INAPP_CONTINUATION_TOKEN");
	                   
	                   // The three lists are parallel, so index i of purchase data, signature and
	                   // SKU describe the same purchase.
	                   for (int i = 0; i < purchaseDataList.size(); ++i) {
	                           String purchaseData = purchaseDataList.get(i);
	                           String signature = signatureList.get(i);
	                           String sku = ownedSkus.get(i);
	                           try {
	                        	   JSONObject jo = new JSONObject(purchaseData);
	    		                    // Uses the "token" field when present and otherwise
	    		                    // "purchaseToken", giving an empty string if neither exists.
	    		                    String token = jo.optString("token", jo.optString("purchaseToken"));
	    		                    
	    		                  // Each matched pack disables its own button while it is consumed
	    		                  // and credited; an unknown SKU matches none of the tests and is
	    		                  // left alone.
	    		                  if (sku.equals(GOOGLE_SKU_STARS_100)){
	    		                	  buyStarsButton100.setEnabled(false);
	    		                	  consumePurchaseAndAddStarsToTotal(token, 100, buyStarsButton100);
	    		                  } else if (sku.equals(GOOGLE_SKU_STARS_500)){
	    		                	  buyStarsButton500.setEnabled(false);
	    		                	  consumePurchaseAndAddStarsToTotal(token, 500, buyStarsButton500);
	    		                  }
	      		                 if (sku.equals(GOOGLE_SKU_STARS_2000)){
		  		                	  buyStarsButton2000.setEnabled(false);
		  		                	  consumePurchaseAndAddStarsToTotal(token, 2000, buyStarsButton2000);
	   		                  }
	      		                 if (sku.equals(GOOGLE_SKU_STARS_5000)){
		  		                	  buyStarsButton5000.setEnabled(false);
		  		                	  consumePurchaseAndAddStarsToTotal(token, 5000, buyStarsButton5000);
		  		                  }
	                           } catch (JSONException e) {
	                           }
	                   }
	           }

	   } catch (RemoteException e) {
	           e.printStackTrace();
	   }
	}
	   
	   // user pressed one of the buy stars buttons
	   public void buyStars100(View view) {
		   onPurchaseUpgrade(GOOGLE_SKU_STARS_100);
	    }
	   public void buyStars500(View view) {
		   onPurchaseUpgrade(GOOGLE_SKU_STARS_500);
	    }
	   public void buyStars2000(View view) {
		   onPurchaseUpgrade(GOOGLE_SKU_STARS_2000);
	    }
	   public void buyStars5000(View view) {
		   onPurchaseUpgrade(GOOGLE_SKU_STARS_5000);
	    }
	   /**
	    * Starts a Google Play purchase of the given SKU; each step that can come back null
	    * (service, package name, buy bundle, pending intent) shows a "!" toast and sends a
	    * distinct analytics event instead of going on.
	    */
	   public void onPurchaseUpgrade(String SKU) {

           /*
            *************************************************
            *    Get Buy Intent from Google inapp Server    *
            *************************************************
            */
	   
	   	if(mService==null){
	   		Toast.makeText(PurchaseUpgradeGoogle.this, "!", Toast.LENGTH_SHORT).show();
	   		// send to analytics that there was an error
 			myTracker.sendEvent("Purchase Upgrade Google", "Exception Caught 178", "mService was null" ,1L);
	   	} 
	   	else {
	   		

           try {
        	   
        	   if(getPackageName()==null){
        		   Toast.makeText(PurchaseUpgradeGoogle.this, "!", Toast.LENGTH_SHORT).show();
        	   		// send to analytics that there was an error
     			myTracker.sendEvent("Purchase Upgrade Google", "Exception Caught 180", "getPackageName was null" ,1L);

        	   }
        	   else {
        		   
        	  

                   // Billing API version 3 with item type "inapp"; the last argument is the
                   // developer payload, which the billing service returns inside the purchase
                   // data.
                   Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
                                   SKU , "inapp", "bGoa+V7g/yqDXvKRqq+JTFn5uQZbPiQJo4pf9RzJ");   

                   if(buyIntentBundle==null){
                	   Toast.makeText(PurchaseUpgradeGoogle.this, "!", Toast.LENGTH_SHORT).show();
                	   		// send to analytics that there was an error
              			myTracker.sendEvent("Purchase Upgrade Google", "Exception Caught 181", "buyIntentBundle was null" ,1L);

                   }
                   else {
                	   
                   

                           /*
                            *************************************************
                            *      Start purchase flow (Redirects         *
                            *      to a screen provided by google         *
                            *************************************************
                            */

                           PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                           
                           try{ 
                        	   if(pendingIntent==null){
                        		   Toast.makeText(PurchaseUpgradeGoogle.this, "!", Toast.LENGTH_SHORT).show();
   				   			// send to analytics that there was an error
   				   			myTracker.sendEvent("Purchase Upgrade Google", "Exception Caught 182", "pendingIntent was null" ,1L);
                        	   }
                        	   else {
                        	   
           				 // Request code 1001 is the value onActivityResult checks to recognise the
           				 // result of this purchase screen.
           				 startIntentSenderForResult(pendingIntent.getIntentSender(), 
    			                   1001,
    			                   new Intent(),
    			                   0,
    			                   0,
    			                   0);
                        	   }
	                        }
	                   catch (IntentSender.SendIntentException e) {
	                        e.printStackTrace();
	                	} 
	                   catch (Exception e) {
           				// handle other exceptions that occur
           				Toast.makeText(PurchaseUpgradeGoogle.this, "!", Toast.LENGTH_SHORT).show();
           				// send to analytics that there was an error
           				myTracker.sendEvent("Purchase Upgrade Google", "Exception Caught 185", e.toString() ,1L);
                	   }
                   
           	}
           }
           } catch (RemoteException e) {
                   e.printStackTrace();
           }
	   	}
   }
	   
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
           // Only results for request 1001 with RESULT_OK are handled; a cancelled purchase
           // changes nothing.
           if (requestCode == 1001) {           
                   int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                   String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                   String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                   if (resultCode == RESULT_OK) {                
                           try {
                                   JSONObject jo = new JSONObject(purchaseData);
                                   String sku = jo.getString("productId");
  		                    	String token = jo.optString("token", jo.optString("purchaseToken"));
  		                    	
                                   // Same SKU-to-amount mapping as checkOwnedItems, so a purchase
                                   // is credited the same way whether it arrives here or is found
                                   // still owned on the next connection.
                                   if (sku.equals(GOOGLE_SKU_STARS_100)){
	    		                	  buyStarsButton100.setEnabled(false);
	    		                	  consumePurchaseAndAddStarsToTotal(token, 100, buyStarsButton100);
	    		                  } else if (sku.equals(GOOGLE_SKU_STARS_500)){
	    		                	  buyStarsButton500.setEnabled(false);
	    		                	  consumePurchaseAndAddStarsToTotal(token, 500, buyStarsButton500);
	    		                  }
	  		                    	
	  		                 if (sku.equals(GOOGLE_SKU_STARS_2000)){
		   		                	  buyStarsButton2000.setEnabled(false);
		   		                	  consumePurchaseAndAddStarsToTotal(token, 2000, buyStarsButton2000);
		   		                  }
		   		                 if (sku.equals(GOOGLE_SKU_STARS_5000)){
			   		                	  buyStarsButton5000.setEnabled(false);
			   		                	  consumePurchaseAndAddStarsToTotal(token, 5000, buyStarsButton5000);
			   		                  }
    		                 
                            } catch (JSONException e) {
                               e.printStackTrace();
                            }
                    }
            }
    }
	   
	   /**
	    * Holds the billing service binding: connection stores the interface and opens purchasing,
	    * disconnection clears it and closes purchasing again.
	    */
	   ServiceConnection mServiceConn = new ServiceConnection() {
		   @Override
		   public void onServiceDisconnected(ComponentName name) {
		       mService = null;
		       buyStarsButton100.setEnabled(false);
		       buyStarsButton500.setEnabled(false);
		       buyStarsButton2000.setEnabled(false);
		       buyStarsButton5000.setEnabled(false);
		       
		       
		   }

		   @Override
		   public void onServiceConnected(ComponentName name, 
		      IBinder service) {
		       mService = IInAppBillingService.Stub.asInterface(service);
		       buyStarsButton100.setEnabled(true);
		       buyStarsButton500.setEnabled(true);
		       buyStarsButton2000.setEnabled(true);
		       buyStarsButton5000.setEnabled(true);
		       
		       // Runs after mService is assigned, because checkOwnedItems calls the service
		       // directly.
		       checkOwnedItems();
		       
		   }
		};

	    public void onStart() {
	       super.onStart();
	       // Starts the Flurry session, turns on test ads and installs the ad listeners; onStop
	       // ends the session and removes the ad.
	       FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	       FlurryAds.enableTestAds(true);
	       setFlurryAdListeners();
	       // Paired with activityStop in onStop so automatic analytics cover the visible period of
	       // this screen.
	       EasyTracker.getInstance().activityStart(this); 
	    }
	    
	    public void onPause() {
	        super.onPause();
	  	  	// Both ad SDKs are told about pause and resume so they track the activity's lifecycle.
	  	  	AdColony.pause();  
	  	  	vunglePub.onPause();	
	    }	    

	  	public void onResume() {
	        super.onResume();
	        AdColony.resume(this);
	        vunglePub.onResume();
	    }
	  	
	    public void onStop() {
		    super.onStop();
		    // Removes any Flurry ad held in adLayout before the session is ended on the next line.
		    FlurryAds.removeAd(this, adSpaceName, adLayout);
		    FlurryAgent.onEndSession(this);
		    
		   EasyTracker.getInstance().activityStop(this);
	    }
	   
	    public void onDestroy(){
	    	super.onDestroy();
	        // Unbinds only while a service interface is held; after onServiceDisconnected has
	        // cleared mService no unbind is made.
	        if (mService != null) {
	        	unbindService(mServiceConn);
	         }
	    }
	    
	    // user pressed the claim stars button
	    public void claimStars(View view) {
	    	
			// Get the amount of star power and update it using shared preferences
	    	starPower = settings.getInt("starPower", 100);
			starPower += 15;
			editor.putInt("starPower", starPower);
			
				// update screen to show new score
			starPowerTextView.setText(Integer.toString(starPower));
			
			// display a message letting the user know how many stars they have earned
			Toast.makeText(this, getString(R.string.congrats_claimed_star_power), Toast.LENGTH_SHORT).show();
			
			// disable this button so the user can't claim these stars again until tomorrow
			claimStars.setEnabled(false);
        	claimStars.setText(R.string.claim_stars_later);
        	claimStars.setTextColor(Color.GRAY);
        	
        	// update timer since stars have been claimed
			editor.putLong("timeClaimedStars", System.currentTimeMillis());
			
			// update the shared preferences
			editor.commit();
			
			// notify user when they can claim their stars again if android 4.1 or higher
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				// Runs only on Android 4.1 or later, so older devices get no reminder.
				startAlarm();
			}
			
	    }

	    
	    public void startAlarm(){
	    	
        	// schedule a notification to be sent when they can claim their stars again
	    	
 	        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
 	        // The broadcast goes to ClaimStarsNotificationReceiver; FLAG_ONE_SHOT lets the
 	        // PendingIntent be sent only once.
 	        Intent intent = new Intent(this, ClaimStarsNotificationReceiver.class);
 	        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
 	        // RTC uses wall-clock time and does not wake the device; 86,400,000 ms is 24 hours,
 	        // matching the window checked in onCreate.
 	        am.set(AlarmManager.RTC, System.currentTimeMillis() + 86400000, pendingIntent);
	    }
	   
	    @Override
		public void onAdColonyAdStarted(AdColonyAd ad) {
			Log.d("AdColony", "onAdColonyAdStarted");
									
		}
	    
	    @Override
		public void onAdColonyAdAttemptFinished(AdColonyAd ad) {												
			// The reward is given only when the ad was actually shown, not for an attempt that
			// failed to play.
			if(ad.shown())
				new MyAsyncTaskVideoWatched().execute();
			
		}
	    

	    @Override
		public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {
			// Only a change to available acts; the runnable is posted so the button changes on the
			// UI thread whatever thread called this.
			if(available)
				button_text_handler.post(button_text_runnable);			

		}
	    
	   public void onBackPressed() {
	    	
	      finish();
	      // Passing 0 as the enter animation leaves the returning screen unanimated while this one
	      // slides out to the right.
	      overridePendingTransition(0, R.animator.slide_out_right);
	   }
	   
	   /**
	    * doInBackground does nothing; the task is used so the reward in onPostExecute always runs
	    * on the UI thread, whichever SDK thread asked for it.
	    */
	   private class MyAsyncTaskVideoWatched extends AsyncTask<Void, String, Void> {

		   @Override
		   protected Void doInBackground(Void... params) {
			   
			   return null;
		   }
		   
		   @Override
		   protected void onPostExecute(Void result){
		      super.onPostExecute(result);
		      
		      // get the current amount of energy/power
				starPower = settings.getInt("starPower", 100);
				
				// add number
				starPower += 15;
				
				// save the new amount of star power
				editor.putInt("starPower", starPower);
				
				// increase number of videos watched
				int numVideosWatched = settings.getInt("numVideosWatched", 0);
				// Counts rewarded views in preferences; the count is saved by the same commit as
				// the new balance.
				numVideosWatched++;
				editor.putInt("numVideosWatched", numVideosWatched);
				editor.commit();
				starPowerTextView.setText(Integer.toString(starPower));
				// display toast notifying user of changes
				Toast.makeText(PurchaseUpgradeGoogle.this, getString(R.string.congrats_earned_star_power), Toast.LENGTH_SHORT).show();
		      
		   }
		   @Override
		   protected void onProgressUpdate(String... values) {
			   
		   }

		   }

	    private EventListener vungleListener = new EventListener() {
			@Override
			public void onAdEnd(boolean wasCallToActionClicked) {	

			}

			@Override
			public void onAdStart() {

			}

			@Override
			public void onCachedAdAvailable() {
				// Enables the video button the same way AdColony availability does, by posting
				// button_text_runnable to the main-thread handler.
				button_text_handler.post(button_text_runnable);
				
			}

			@Override
			public void onAdUnavailable(String reason) {

			}

			@Override
			public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
				// reward the user only for a completed view
				if(isCompletedView){
					// Starts the same reward task AdColony uses, so both networks grant 15 stars
					// and count one view.
					new MyAsyncTaskVideoWatched().execute();
				}
			}
	    };

}
