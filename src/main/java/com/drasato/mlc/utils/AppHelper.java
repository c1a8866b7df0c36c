/*
 * Collects static helpers used across the app. enforceSecurity combines isSessionDefault and
 * isAdbEnabled: a "default" session is sent back to the login screen, and otherwise, when ADB is
 * on, a dialog offers to open developer settings. The AWS objects are built lazily in synchronized
 * getters and cached in static fields: getS3Client takes a credentials provider like the one
 * getCredentialsProvider returns, and getTransferUtility takes an S3 client. Once an object is
 * cached, the arguments of later calls are ignored, and the mlc.s3 system property redirects both
 * the Cognito identity and S3 endpoints. The rest plays short sounds, reads the version name and
 * decodes Base64.
 */
package com.drasato.mlc.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.drasato.mlc.R;
import com.drasato.mlc.activity.LoginActivityKotlin;
import com.drasato.mlc.prefs.UserSession;

import es.dmoral.toasty.Toasty;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class AppHelper {
    /**
     * The session is checked first, and the || short-circuits, so the ADB setting is only read
     * when the session type is not "default".
     */
    public static boolean isDebugEnvironment(Context context){
        return isSessionDefault(context) || isAdbEnabled(context);

    }

    public static boolean isAdbEnabled(Context context) {
        boolean adbEnabled;
        // The default of 0 makes a missing setting count as disabled, and only the value 1 counts
        // as enabled.
        adbEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
        if (adbEnabled){
            Log.e("gettinglog1","3");
            return true;}
        return false;
    }

    public static boolean isSessionDefault(Context context) {

        // A null session type counts as not default; the null test must come before equals, and
        // getSessionType is called twice.
        if (UserSession.getSessionType (context) != null && UserSession.getSessionType (context).equals ("default")) {
            Log.e("gettinglog1","4");
            return true;
        }
        return false;
    }

    /**
     * The two branches are exclusive, so a default session wins even when ADB is on, and with
     * neither condition nothing happens. activity may be null in the login branch, but the ADB
     * branch builds a Dialog on it, so a null activity there fails.
     */
    public static void enforceSecurity(Context context, Activity activity) {
        if (isSessionDefault(context)) {
            if (activity != null) {
                // The current screen is finished before login starts, so back navigation does not
                // return to it.
                activity.finish();
            }
            Log.e("gettinglog1","1");
            // CLEAR_TOP with SINGLE_TOP reuses a login screen already in the task and removes the
            // activities above it, instead of stacking a new one.
            Intent loginIntent = new Intent(context, LoginActivityKotlin.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Android requires NEW_TASK when an activity is started from a non-Activity context
            // such as the application; without it startActivity throws.
            if (!(context instanceof Activity)) {
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(loginIntent);
        }
         else if (isAdbEnabled (context)){
            Log.e("gettinglog1","2");
            showUsbDebugDialog(activity);
        }
    }

    /**
     * Returns true for null and for any text that contains none of the three markers; for example,
     * "net::ERR_FAILED" gives false, while a normal JSON body gives true.
     */
    public static boolean isNotConnectionError(String productionApiResult){
        return productionApiResult==null || (!productionApiResult.contains("ERR_CONNECTION_TIMED_OUT") && !productionApiResult.contains("ERR_NAME_NOT_RESOLVED") && !productionApiResult.contains("ERR_FAILED"));
    }

    public static void noOp(String foo){

    }

    /**
     * Provider and clients are created once only
     */
    public static AmazonS3 s3Client;
    public static TransferUtility transferUtility;

    public static CognitoCachingCredentialsProvider credentialsProvider;

    /**
     * When mlc.s3 is set, the provider uses an identity client aimed at that endpoint with
     * anonymous credentials. Otherwise the second block builds the regional provider for
     * AP_SOUTH_1. The context from the first successful call is the one kept.
     */
    public static synchronized CognitoCachingCredentialsProvider getCredentialsProvider(Context context) {
        if (credentialsProvider == null && System.getProperty("mlc.s3") != null) {
            // the S3 stand-in (mlc.s3) also answers Cognito's identity calls
            AmazonCognitoIdentityClient identity = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), new ClientConfiguration());
            identity.setEndpoint(System.getProperty("mlc.s3"));
            // Passes the identity client built above instead of a region, so identity requests go
            // to the mlc.s3 endpoint.
            credentialsProvider = new CognitoCachingCredentialsProvider(context, null, "YOUR_IDENTITY_POOL_ID", null, null, identity, null);
        }
        if (credentialsProvider == null) {
            credentialsProvider = new CognitoCachingCredentialsProvider(
                    context, // get the context for the current activity
                    "YOUR_IDENTITY_POOL_ID",
                     Regions.AP_SOUTH_1
            );
        }
        return credentialsProvider;
    }

    /**
     * The first call fixes the client, so a different provider or config passed later has no
     * effect.
     */
    public static synchronized AmazonS3 getS3Client(CognitoCachingCredentialsProvider credentialsProvider, ClientConfiguration config) {
        if (s3Client == null) {
            s3Client = new AmazonS3Client(credentialsProvider, config);
            if (System.getProperty("mlc.s3") != null) {
                s3Client.setEndpoint(System.getProperty("mlc.s3"));
                // With a custom endpoint, path-style access puts the bucket in the URL path rather
                // than in the host name.
                s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            }
        }
        return s3Client;
    }

    /**
     * Like getS3Client, the first call binds the S3 client and context used by every later
     * transfer.
     */
    public static synchronized TransferUtility getTransferUtility(Context context, AmazonS3 s3) {
        if (transferUtility == null) {
            TransferUtility.Builder transferUtilityBuilder = TransferUtility.builder();
            transferUtilityBuilder.context(context);
            transferUtilityBuilder.s3Client(s3);
            transferUtility = transferUtilityBuilder.build();
        }
        return transferUtility;
    }
    /**
     * Returns null when the package lookup throws, so callers must handle a missing version.
     */
    public static String getVersionName(Context context){
        PackageInfo pInfo = null;
        String version = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            version = pInfo.versionName;
            Log.d("MyApp", "Version Name : " + version+"\n"+" Version Code : " + pInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d("MyApp", "PackageManager Catch : " + e.toString());
        }

        return version;
    }


    /**
     * Decodes base64 encoded string to bytes[] and return string in 'UTF-8' encoded form.
     * @param base64Encoded
     * @return decoded string
     */
    public static String decodeBase64(String base64Encoded){
        // API 26 and above use java.util.Base64's basic decoder, and older versions use
        // android.util.Base64 with NO_WRAP. Invalid input is not caught here.
        byte[] decodedBytes=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            decodedBytes = Base64.getDecoder().decode(base64Encoded);
        } else {
            decodedBytes = android.util.Base64.decode(base64Encoded,android.util.Base64.NO_WRAP);
        }
        // The bytes are always read as UTF-8, whatever the platform's default charset.
        return new String(decodedBytes,StandardCharsets.UTF_8);
    }

    /**
     * A new player is created on every call, so rapid repeats overlap instead of cutting each
     * other off. An exception from start is only printed, and the completion listener is still
     * attached.
     */
    public static void playLikeSound(final Context context) {
        MediaPlayer like_sound = MediaPlayer.create(context, R.raw.like_sound);

        try {
            if (like_sound.isPlaying()) {
                like_sound.stop();
                like_sound.release();
                like_sound = MediaPlayer.create(context, R.raw.like_sound);
            }
            like_sound.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stopping and releasing on completion frees the native player; without this, each call
        // would keep one alive.
        like_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
            }
        });

    }

    /**
     * The layout must contain a LinearLayout with id okay; tapping it dismisses the dialog and
     * opens developer settings. The dialog can also be cancelled with back.
     */
    public static void showUsbDebugDialog(Activity mainActivity){
        final Dialog dialog = new Dialog (mainActivity);
        dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);

        dialog.setCancelable (true);
        dialog.setContentView (R.layout.usbdebuggingpopup);

        // A transparent window background lets only the custom layout's own background show.
        dialog.getWindow ().setBackgroundDrawable (new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

        LinearLayout linearLayout = dialog.findViewById (R.id.okay);

        linearLayout.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                dialog.dismiss ();
                try {
                    // If no activity handles the developer settings intent, startActivity throws,
                    // and the user gets a warning toast instead.
                    mainActivity. startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
                } catch (Exception e) {
                    Toasty.warning(mainActivity,"Please try to disable USB debugging from setting.").show();
                }
            }
        });
    }

    /**
     * Same self-releasing pattern as playLikeSound, with the bubble_pop_3 clip.
     */
    public static void playBubblePopSound(final Context context) {
        MediaPlayer bubblePopSound = MediaPlayer.create(context, R.raw.bubble_pop_3);

        try {
            if (bubblePopSound.isPlaying()) {
                bubblePopSound.stop();
                bubblePopSound.release();
                bubblePopSound = MediaPlayer.create(context, R.raw.bubble_pop_3);
            }
            bubblePopSound.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        bubblePopSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
            }
        });

    }

    /**
     * Called before a fan post; plays the fan sound, as the other fan posts do.
     */
    public static void prepare(final Context context) {
        playFanSound(context);
    }

    /**
     * Same self-releasing pattern as playLikeSound, with the fan_sound clip.
     */
    public static void playFanSound(final Context context) {
        MediaPlayer fan_sound = MediaPlayer.create(context, R.raw.fan_sound);

        try {
            if (fan_sound.isPlaying()) {
                fan_sound.stop();
                fan_sound.release();
                fan_sound = MediaPlayer.create(context, R.raw.fan_sound);
            }
            fan_sound.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fan_sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
            }
        });

    }

}
