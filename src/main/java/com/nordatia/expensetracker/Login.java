/*
 * Decides at launch whether to show a swipe-to-login screen for Google sign-in or go straight to
 * HomePage, and runs that sign-in. onCreate finds the views and storage. Only when no Google
 * account is signed in, and the stored skip flag or the fromMasterActivity extra allow it, does it
 * build the sign-in client, start the text animation and wire up the slider and result launcher.
 * Dragging the slider far enough launches the sign-in intent. A successful result stores the user
 * in the database, syncs their data and opens HomePage, while SkipLogin records the skip and opens
 * HomePage directly.
 */
package com.nordatia.expensetracker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class Login extends AppCompatActivity {

    Context ctx=this;
    TextView txtSwipeToLogin;
    SeekBar signInSeekBar;
    private static final int SIGN_IN=45;
    GoogleSignInClient mSignInClient;
    GoogleSignInOptions gso;
    DBInfo dbInfo;
    DataStorage storage;
    ActivityResultLauncher<Intent> signinLauncher;
    int counter=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

       AllocateMemory();
       boolean isFromMaster = false;
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

       // The extra only needs to be present; its value is not read.
       if(getIntent()!= null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("fromMasterActivity")){
           isFromMaster= true;
       }

       // The login screen shows only if no account is signed in and either the skip flag is unset
       // or the extra is missing. A user who skipped before goes straight home only when arriving
       // with the extra.
       if(account==null && (!(boolean) storage.read("isLoginSkipped",DataStorage.BOOLEAN) || !isFromMaster)){

           gso=new GoogleSignInOptions.Builder(
                   GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

           mSignInClient= GoogleSignIn.getClient(this,gso);
           SetAnimations();
           SetEvents();
           SetOnActivityResult();
       }
       else {
           RedirectToHomePage();
       }

    }

    private void SetOnActivityResult() {
        // Registered in onCreate, because the Activity Result API requires registration before the
        // activity starts.
        signinLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The slider and text are reset whatever the result, so a failed attempt can
                    // be retried by swiping again.
                    signInSeekBar.setProgress(0);
                    txtSwipeToLogin.setText("Swipe to Login");
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        txtSwipeToLogin.setText("Login successful");
                        Intent data = result.getData();
                        UpdateSignInUserDetails(GoogleSignIn.getSignedInAccountFromIntent(data));
                    } else {
                        Toast.makeText(ctx, "Oops! something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void RedirectToHomePage() {
        Intent intenthomeactivity = new Intent(Login.this,HomePage.class);
        startActivity(intenthomeactivity);
        // finish removes this screen, so Back from HomePage does not return to it.
        finish();
    }

    private void SetEvents() {
        signInSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Hides the prompt once the thumb passes 25, and shows it again if the thumb is
                // dragged back.
                if (progress > 25){
                    txtSwipeToLogin.setVisibility(View.GONE);
                }
                else {
                    txtSwipeToLogin.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release below 85 snaps back to 0. At 85 or more, the thumb jumps to 100 and
                // the sign-in intent launches, with "Loading" shown until the result returns.
                if (seekBar.getProgress()<85){
                    signInSeekBar.setProgress(0);
                    txtSwipeToLogin.setText("Swipe to Login");
                }
                else {
                    signInSeekBar.setProgress(100);
                    txtSwipeToLogin.setVisibility(View.VISIBLE);
                    txtSwipeToLogin.setText("Loading");
                    Intent signInIntent=mSignInClient.getSignInIntent();
                    signinLauncher.launch(signInIntent);
                }
            }
        });
    }

    private void SetAnimations() {

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(txtSwipeToLogin, "alpha",  1f, .6f);
        fadeOut.setDuration(500);

        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(txtSwipeToLogin, "alpha", .6f, 1f);
        fadeIn.setDuration(500);

        final AnimatorSet mAnimationSet = new AnimatorSet();

        mAnimationSet.play(fadeIn).after(fadeOut);
        String[] textLoading = new String[]{"Loading","Loading.","Loading..","Loading..."};

        // The set restarts itself when it ends, so it pulses, one second per cycle, until the screen
        // is destroyed. While the slider sits at 100, each cycle shows the next of the four Loading
        // texts.
        mAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(signInSeekBar.getProgress() == 100) {
                    // The counter modulo four picks the text: after five cycles at 100 it is 5 % 4
                    // = 1, giving "Loading.".
                    txtSwipeToLogin.setText(textLoading[counter % textLoading.length]);
                    counter++;
                }
                if(!isDestroyed())
                    mAnimationSet.start();
            }
        });

        mAnimationSet.start();
    }

    private void AllocateMemory() {
         txtSwipeToLogin=findViewById(R.id.txtSwipeToLogin);
         signInSeekBar=findViewById(R.id.signInSeekBar);
         dbInfo = DBInfo.getInstance(ctx);
         // Storage is opened under the shared-preference name from resources; the skip flag read
         // in onCreate lives there.
         storage = new DataStorage(ctx, getResources().getString(R.string.sharedPreferenceDB));
    }

    private void UpdateSignInUserDetails(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in failed, and the catch below turns that
            // into the same error toast.
            GoogleSignInAccount account = task.getResult(ApiException.class);

            if(dbInfo.AddMainUserDetails(account.getDisplayName(), account.getEmail())){
                // The sync runs for the id of the user just stored, before HomePage opens.
                dbInfo.SyncLoggedInUserData(dbInfo.GetCurrentUsersDetails().getId());
                RedirectToHomePage();
            }
            else
                Toast.makeText(ctx, "Oops! something went wrong. Please try again.", Toast.LENGTH_SHORT).show();

        } catch (ApiException e) {
            Toast.makeText(ctx, "Oops! something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    public void SkipLogin(View view) {
        // Written before leaving, so the next onCreate can read the skip flag.
        storage.write("isLoginSkipped", true);
        RedirectToHomePage();
    }
}
