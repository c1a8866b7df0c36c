/*
 * Wires the views of the MyEditProfile layout into the fragment's fields and routes taps on nine
 * of them to fragment methods. For each id the constructor looks up the view in source and casts
 * it to the field's type. For each clickable view it also keeps the view in a private field and
 * sets a debouncing click listener that calls into target. unbind reverses this: it nulls every
 * bound field, removes the nine listeners through the kept views and clears target so that a
 * repeated call fails fast. R.id.edit and R.id.edit1 both lead to editSport.
 */
package com.drasato.mlc.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasato.mlc.R;

public class MyEditProfile_ViewBinding implements Unbinder
{

	private MyEditProfile target;

	/**
	 * Each clickable view is kept here only so unbind can detach its listener; there is one field
	 * per view that gets a DebouncingOnClickListener.
	 */
	private View countryCodeClick;
	private View updateProfileClick;
	private View verifyClick;
	private View editSportClick;
	private View editSportIPlayClick;
	private View followEditClick;
	private View dateOfBirthClick;
	private View editPhoneNumberClick;
	private View editProfileClick;

	/**
	 * Every lookup uses a required variant, so an id absent from source, or a view of an
	 * unexpected type, throws IllegalStateException naming the field from the quoted description;
	 * construction stops there with the earlier fields already set.
	 */
	public MyEditProfile_ViewBinding(MyEditProfile target, View source)
	{
		this.target = target;

		target.firstname = Utils.findRequiredViewAsType(source, R.id.firstname, "field 'firstname'", EditText.class);
		target.lastname = Utils.findRequiredViewAsType(source, R.id.lastname, "field 'lastname'", EditText.class);
		target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
		target.emailid = Utils.findRequiredViewAsType(source, R.id.emailid, "field 'emailid'", EditText.class);
		target.phnNumber = Utils.findRequiredViewAsType(source, R.id.phnNumber, "field 'phnNumber'", EditText.class);

		// findRequiredView and castView are split because this view serves both a field and a
		// click method; findRequiredViewAsType is used where only a field is bound.
		View countryCodeView = Utils.findRequiredView(source, R.id.countryCode, "field 'countryCodeText' and method 'countryCode'");
		target.countryCodeText = Utils.castView(countryCodeView, R.id.countryCode, "field 'countryCodeText'", TextView.class);
		countryCodeClick = countryCodeView;
		// DebouncingOnClickListener ignores further clicks until the current one has been
		// dispatched, so a quick double tap reaches countryCode once.
		countryCodeView.setOnClickListener(new DebouncingOnClickListener() 
		{
			@Override
			public void doClick(View view)
			{
				target.countryCode();
			}
		});

		View editPhoneNumberView = Utils.findRequiredView(source, R.id.editPhonenumber, "field 'editPhonenumber' and method 'editPhonenumber'");
		target.editPhonenumber = Utils.castView(editPhoneNumberView, R.id.editPhonenumber, "field 'editPhonenumber'", ImageView.class);
		editPhoneNumberClick = editPhoneNumberView;
		editPhoneNumberView.setOnClickListener(new DebouncingOnClickListener() 
		{
			@Override
			public void doClick(View view)
			{
				target.editPhonenumber();
			}
		});

		View verifyView = Utils.findRequiredView(source, R.id.verify, "field 'verify' and method 'verifyPhoneNumber'");
		target.verify = Utils.castView(verifyView, R.id.verify, "field 'verify'", TextView.class);
		verifyClick = verifyView;
		verifyView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.verifyPhoneNumber();
			}
		});

		target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", EditText.class);
		target.heigth = Utils.findRequiredViewAsType(source, R.id.heigth, "field 'heigth'", EditText.class);
		target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", EditText.class);
		View dateOfBirthView = Utils.findRequiredView(source, R.id.dateofBirth, "field 'dateofBirth' and method 'dateOfBirth'");
		target.dateofBirth = Utils.castView(dateOfBirthView, R.id.dateofBirth, "field 'dateofBirth'", TextView.class);
		dateOfBirthClick = dateOfBirthView;
		dateOfBirthView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.dateOfBirth();
			}
		});

		target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", Spinner.class);
		target.sportIplay = Utils.findRequiredViewAsType(source, R.id.sportIplay, "field 'sportIplay'", RecyclerView.class);
		target.sportIfollow = Utils.findRequiredViewAsType(source, R.id.sportIfollow, "field 'sportIfollow'", RecyclerView.class);

		View updateProfileView = Utils.findRequiredView(source, R.id.updateProfile, "field 'updateProfile' and method 'saveButtonPressed'");
		target.updateProfile = Utils.castView(updateProfileView, R.id.updateProfile, "field 'updateProfile'", Button.class);
		updateProfileClick = updateProfileView;
		updateProfileView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.saveButtonPressed();
			}
		});

		View editProfileView = Utils.findRequiredView(source, R.id.edit_profile, "field 'edit_profile' and method 'editProfile'");
		target.edit_profile = Utils.castView(editProfileView, R.id.edit_profile, "field 'edit_profile'", TextView.class);
		editProfileClick = editProfileView;
		editProfileView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.editProfile();
			}
		});

		target.sportiplaytext = Utils.findRequiredViewAsType(source, R.id.sportiplay, "field 'sportiplaytext'", TextView.class);
		target.sportifollowtext = Utils.findRequiredViewAsType(source, R.id.sportifollow, "field 'sportifollowtext'", TextView.class);

		// R.id.edit is bound to editsportIplay, but its click runs editSport, the same method as
		// R.id.edit1 below.
		View editSportIPlayView = Utils.findRequiredView(source, R.id.edit, "field 'editsportIplay' and method 'editSport'");
		target.editsportIplay = Utils.castView(editSportIPlayView, R.id.edit, "field 'editsportIplay'", TextView.class);
		editSportIPlayClick = editSportIPlayView;
		editSportIPlayView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.editSport();
			}
		});

		View followEditView = Utils.findRequiredView(source, R.id.folllowedit, "field 'folllowedit' and method 'folllowedit'");
		target.folllowedit = Utils.castView(followEditView, R.id.folllowedit, "field 'folllowedit'", TextView.class);
		followEditClick = followEditView;
		followEditView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.folllowedit();
			}
		});

		target.withouteditprofilerelative = Utils.findRequiredViewAsType(source, R.id.withouteditprofilerelative, "field 'withouteditprofilerelative'", RelativeLayout.class);
		target.witheditprofilerelative = Utils.findRequiredViewAsType(source, R.id.witheditprofilerelative, "field 'witheditprofilerelative'", RelativeLayout.class);

		// A second route into editSport; unbind detaches this one through editSportClick and the
		// one above through editSportIPlayClick.
		View editSportView = Utils.findRequiredView(source, R.id.edit1, "field 'edit1' and method 'editSport'");
		target.edit1 = Utils.castView(editSportView, R.id.edit1, "field 'edit1'", TextView.class);
		editSportClick = editSportView;
		editSportView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.editSport();
			}
		});

		target.sportiplay1 = Utils.findRequiredViewAsType(source, R.id.sportiplay1, "field 'sportiplay1'", TextView.class);
		target.rightTick = Utils.findRequiredViewAsType(source, R.id.rightTick, "field 'rightTick'", ImageView.class);
		target.progressBarContact = Utils.findRequiredViewAsType(source, R.id.progressBarContact, "field 'progressBarContact'", ProgressBar.class);
		target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
	}

  /**
   * Nulling target first means a second call finds it null and throws, instead of clearing fields
   * on a fragment that has already been unbound.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyEditProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field list matches the constructor; a field added there must also be cleared here, or
    // the fragment keeps a reference to the old view.
    target.firstname = null;
    target.lastname = null;
    target.username = null;
    target.emailid = null;
    target.phnNumber = null;
    target.countryCodeText = null;
    target.editPhonenumber = null;
    target.verify = null;
    target.profession = null;
    target.heigth = null;
    target.weight = null;
    target.dateofBirth = null;
    target.gender = null;
    target.sportIplay = null;
    target.sportIfollow = null;
    target.updateProfile = null;
    target.edit_profile = null;
    target.sportiplaytext = null;
    target.sportifollowtext = null;
    target.editsportIplay = null;
    target.folllowedit = null;
    target.withouteditprofilerelative = null;
    target.witheditprofilerelative = null;
    target.edit1 = null;
    target.sportiplay1 = null;
    target.rightTick = null;
    target.progressBarContact = null;
    target.image = null;

    // The kept views are set only in the constructor, so their listeners can be detached in any
    // order; each reference is then dropped together with its listener.
    countryCodeClick.setOnClickListener(null);
    countryCodeClick = null;
    updateProfileClick.setOnClickListener(null);
    updateProfileClick = null;
    verifyClick.setOnClickListener(null);
    verifyClick = null;
    editSportClick.setOnClickListener(null);
    editSportClick = null;
    editSportIPlayClick.setOnClickListener(null);
    editSportIPlayClick = null;
    followEditClick.setOnClickListener(null);
    followEditClick = null;
    dateOfBirthClick.setOnClickListener(null);
    dateOfBirthClick = null;
    editPhoneNumberClick.setOnClickListener(null);
    editPhoneNumberClick = null;
    editProfileClick.setOnClickListener(null);
    editProfileClick = null;
  }
}
