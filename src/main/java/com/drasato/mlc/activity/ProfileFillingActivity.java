/*
 * Takes the sign-up details from the intent extras and passes all six to a
 * ProfilePicUploadFragment placed in fragment_container.
 */
package com.drasato.mlc.activity;

import android.os.Bundle;

import com.drasato.mlc.R;
import com.drasato.mlc.fragment.ProfilePicUploadFragment;

public class ProfileFillingActivity extends BaseActivity {

    /**
     * Copied from extras; any absent key leaves its field null, and the fragment gets the null as
     * is.
     */
    String firstName;
    String lastName;
    String dateOfBirth;
    String password;
    String gender,avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_filling);

        if(getIntent()!=null && getIntent().getExtras()!=null){

            firstName = getIntent().getExtras().getString("firstName");
            lastName = getIntent().getExtras().getString("lastName");
            dateOfBirth = getIntent().getExtras().getString("dateofbirth");
            password = getIntent().getExtras().getString("setPassword");


            gender = getIntent().getExtras().getString("gender");
            avatar = getIntent().getExtras().getString("avatar");

        }

        // The fragment is added only when the layout has the container.
        if (findViewById(R.id.fragment_container) != null) {

            // On recreation the fragment manager restores the earlier fragment itself, so adding
            // again would stack a duplicate.
            if (savedInstanceState != null) {
                return;
            }
            ProfilePicUploadFragment photUploadFragment = ProfilePicUploadFragment.newInstance(firstName, lastName, dateOfBirth, password,gender,avatar);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, photUploadFragment).commit();
        }

    }


    /**
     * super passes the result on to fragments, so ProfilePicUploadFragment still gets permission
     * results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

}
