/*
 * Shows a list of country labels such as "Afghanistan (+93)" in a RecyclerView and turns a tap on
 * a row into an event carrying that country's dialling code. The adapter inflates one
 * country_code_item layout per holder and writes the label at each position into that holder's
 * codeText view. Each holder listens for clicks on its whole row. On a click it reads the label at
 * its current adapter position, compares it with a fixed table of labels and posts the matching
 * code as a TextValue through EventBusHelper. Then, depending on screenMode, it passes the
 * adapter's Context to the ContextAware object given at construction. The list, screenMode and
 * that object are shared by all holders through the inner class.
 */
package com.drasato.mlc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasato.mlc.R;
import com.drasato.mlc.api.ContextAware;
import com.drasato.mlc.events.EventBusHelper;
import com.drasato.mlc.events.TextValue;

import java.util.List;

/**
 * Holds the label list, the screen mode and the ContextAware object for the whole list; every
 * MyViewHolder reads them through its enclosing adapter instance at click time rather than keeping
 * its own copies.
 */
public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.MyViewHolder> {

  /**
   * Row labels, one per item; the same list feeds both the row text and the click lookup, so a
   * label must equal, ignoring case, a string tested in onCountryClicked for a tap to post a code.
   */
  private List<String> countryCode;
  /**
   * The Context that is passed to attach after a click in one of the four modes; it is the
   * constructor's Context, not the row view's.
   */
  private Context mContext;
  private LayoutInflater inflater;
  /**
   * Selects what happens after the code is posted; it is compared case-insensitively against four
   * mode names in onCountryClicked and read on every click, so it must be non-null by then.
   */
  String screenMode;
  /**
   * May be null; onCountryClicked checks it before calling attach, so a null value only skips that
   * step.
   */
  private ContextAware tagFriendListDialog;

  /**
   * Builds one holder per new row view; the holder's constructor does the field binding and
   * installs the click listener, so nothing else needs to be set up here.
   */
  @Override public CountryCodeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflates with the parent's context and attachToRoot false: the parent supplies the layout
    // parameters, and the RecyclerView adds the row to itself when it lays it out.
    View itemView = LayoutInflater.from(parent
        .getContext())
        .inflate(R.layout.country_code_item, parent, false);
    return new MyViewHolder(itemView);
  }

  /**
   * Keeps the caller's list by reference, so any later edit to that list changes what
   * getItemCount, onBindViewHolder and the click lookup see.
   */
  public CountryCodeAdapter(Context mContext, List<String> countryCode
      , String screenMode, ContextAware tagFriendListDialog) {
    this.mContext = mContext;
    this.countryCode = countryCode;
    // Stored as given and not checked against the four mode names; an unknown mode only means that
    // no attach call happens on click.
    this.screenMode = screenMode;
    this.tagFriendListDialog = tagFriendListDialog;
    inflater = LayoutInflater.from(mContext);
  }

  /**
   * Writes the label at this position straight into codeText with no formatting, so the user sees
   * exactly the string that onCountryClicked later compares: position 0 holding "Afghanistan
   * (+93)" shows that text.
   */
  @Override public void onBindViewHolder(CountryCodeAdapter.MyViewHolder holder, int position) {
    // Reads by the position that RecyclerView passes in, which runs from 0 to getItemCount() minus
    // one, i.e. up to countryCode.size() minus one.
    String batsmanRuns = countryCode.get(position);
    // setText replaces any label left over from the row this recycled holder showed before.
    holder.codeText.setText(batsmanRuns);
  }

  /**
   * Row count equals the list size; an empty list shows no rows, so no click can ever reach
   * onCountryClicked.
   */
  @Override public int getItemCount() {
    return countryCode.size();
  }

  /**
   * Non-static inner class, so each holder can read countryCode, screenMode, mContext and
   * tagFriendListDialog of the adapter that created it.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled by ButterKnife.bind in the constructor and cleared by the binding's unbind.
     */
    @BindView(R.id.codeText)
    TextView codeText;

    /**
     * Runs once per inflated row view; a recycled holder keeps its binding and listener, and only
     * its text changes in onBindViewHolder.
     */
    public MyViewHolder(View view) {
      super(view);
      // Binding has to happen in the constructor, before the holder is bound to data, because
      // onBindViewHolder writes to codeText directly.
      ButterKnife.bind(this, view);
      // The listener sits on the whole row view, not just the text, so a tap anywhere in the item
      // triggers onCountryClicked; the label is looked up at tap time, so a recycled holder posts
      // the code for the row it shows now.
      view.setOnClickListener(v -> onCountryClicked(v));
    }

    /**
     * Maps the tapped row's label to a dialling code, then runs the screen-mode step. The label is
     * fetched again for every comparison using getAdapterPosition, the holder's current index in
     * the adapter, so that index must point into countryCode when the tap is handled. The 221
     * label tests are separate ifs, not an else-if chain: all of them run on every click, even
     * after a match. Because no two labels in the table are equal, at most one TextValue is posted
     * per tap.
     */
    private void onCountryClicked(View v){
      // Matching ignores case but nothing else: "AFGHANISTAN (+93)" matches and posts "+ 93",
      // while "Afghanistan(+93)" without the space, or a label with a trailing space, matches
      // nothing and posts no code.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Afghanistan (+93)")){
        // The posted text is "+ " with a space, followed by the digits from the label's
        // parentheses; for this row that gives "+ 93". Any receiver of TextValue gets this spaced
        // form, not "+93".
        EventBusHelper.post(new TextValue("+ 93"));
      }
      // The order of the tests does not change the result, because the strings are distinct; a new
      // country can go anywhere in the table, as long as its label equals the list entry, ignoring
      // case.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Albania (+355)")){
        EventBusHelper.post(new TextValue("+ 355"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Algeria (+213)")){
        EventBusHelper.post(new TextValue("+ 213"));
      }
      // The value "+ 1" is posted by many rows in this table, among them American Samoa, Canada,
      // Jamaica and the United States, so a receiver of the event cannot tell which of these
      // countries was tapped from the value alone.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("American Samoa (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Andorra (+376)")){
        EventBusHelper.post(new TextValue("+ 376"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Angola (+244)")){
        EventBusHelper.post(new TextValue("+ 244"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Anguilla (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      // Antarctica posts "+ 672". Every entry pairs a literal label with a literal code and does
      // not parse the label, so if the number in a label's parentheses is edited, the posted value
      // here must be edited to match.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Antarctica (+672)")){
        EventBusHelper.post(new TextValue("+ 672"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Antigua and Barbuda (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Argentina (+54)")){
        EventBusHelper.post(new TextValue("+ 54"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Armenia (+374)")){
        EventBusHelper.post(new TextValue("+ 374"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Aruba (+297)")){
        EventBusHelper.post(new TextValue("+ 297"));
      }
      // Australia shares "+ 61" with Christmas Island and Cocos Islands further down; all three
      // post the same TextValue text.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Australia (+61)")){
        EventBusHelper.post(new TextValue("+ 61"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Austria (+43)")){
        EventBusHelper.post(new TextValue("+ 43"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Azerbaijan (+994)")){
        EventBusHelper.post(new TextValue("+ 994"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Bahamas (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Bahrain (+973)")){
        EventBusHelper.post(new TextValue("+ 973"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Bangladesh (+880)")){
        EventBusHelper.post(new TextValue("+ 880"));
      }
      // Barbados, like Bahamas just above, is a "+ 1" row placed among other codes; the table is
      // ordered by name, not grouped by code, so finding every row for one code means searching
      // the posted strings.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Barbados (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Belarus (+375)")){
        EventBusHelper.post(new TextValue("+ 375"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Belgium (+32)")){
        EventBusHelper.post(new TextValue("+ 32"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Belize (+501)")){
        EventBusHelper.post(new TextValue("+ 501"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Benin (+229)")){
        EventBusHelper.post(new TextValue("+ 229"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Bermuda (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Bhutan (+975)")){
        EventBusHelper.post(new TextValue("+ 975"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Bolivia (+591)")){
        EventBusHelper.post(new TextValue("+ 591"));
      }
      // Multi-word names such as Bosnia and Herzegovina must match every word and the single
      // spaces between them; only letter case may differ.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Bosnia and Herzegovina (+387)")){
        EventBusHelper.post(new TextValue("+ 387"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Botswana (+267)")){
        EventBusHelper.post(new TextValue("+ 267"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Brazil (+55)")){
        EventBusHelper.post(new TextValue("+ 55"));
      }
      // British Virgin Islands is another "+ 1" row; the U.S. Virgin Islands entry near the end is
      // a separate label with its own test.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("British Virgin Islands (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Brunei (+673)")){
        EventBusHelper.post(new TextValue("+ 673"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Bulgaria (+359)")){
        EventBusHelper.post(new TextValue("+ 359"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Burkina Faso (+226)")){
        EventBusHelper.post(new TextValue("+ 226"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Burundi (+257)")){
        EventBusHelper.post(new TextValue("+ 257"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Cambodia (+855)")){
        EventBusHelper.post(new TextValue("+ 855"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Cameroon (+237)")){
        EventBusHelper.post(new TextValue("+ 237"));
      }
      // Tapping Canada runs this test and posts "+ 1", then still checks every later label such as
      // "Cape Verde (+238)", none of which match, before it reaches the screen-mode step.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Canada (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Cape Verde (+238)")){
        EventBusHelper.post(new TextValue("+ 238"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Cayman Islands (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Central African Republic (+236)")){
        EventBusHelper.post(new TextValue("+ 236"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Chad (+235)")){
        EventBusHelper.post(new TextValue("+ 235"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Chile (+56)")){
        EventBusHelper.post(new TextValue("+ 56"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("China (+86)")){
        EventBusHelper.post(new TextValue("+ 86"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Christmas Island (+61)")){
        EventBusHelper.post(new TextValue("+ 61"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Cocos Islands (+61)")){
        EventBusHelper.post(new TextValue("+ 61"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Colombia (+57)")){
        EventBusHelper.post(new TextValue("+ 57"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Comoros (+269)")){
        EventBusHelper.post(new TextValue("+ 269"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Cook Islands (+682)")){
        EventBusHelper.post(new TextValue("+ 682"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Costa Rica (+506)")){
        EventBusHelper.post(new TextValue("+ 506"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Croatia (+385)")){
        EventBusHelper.post(new TextValue("+ 385"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Cuba (+53)")){
        EventBusHelper.post(new TextValue("+ 53"));
      }
      // Curacao is spelled without accents; a list entry with an accented letter would not match,
      // because equalsIgnoreCase only folds letter case, so no code would be posted for it.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Curacao (+599)")){
        EventBusHelper.post(new TextValue("+ 599"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Cyprus (+357)")){
        EventBusHelper.post(new TextValue("+ 357"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Czech Republic (+420)")){
        EventBusHelper.post(new TextValue("+ 420"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Denmark (+45)")){
        EventBusHelper.post(new TextValue("+ 45"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Djibouti (+253)")){
        EventBusHelper.post(new TextValue("+ 253"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Dominica (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Dominican Republic (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Ecuador (+593)")){
        EventBusHelper.post(new TextValue("+ 593"));
      }
      // Egypt's label has a two-digit code; the length of the posted value follows the label, so
      // it is "+ 20" here, "+ 1" or "+ 213" elsewhere, with no padding.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Egypt (+20)")){
        EventBusHelper.post(new TextValue("+ 20"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("El Salvador (+503)")){
        EventBusHelper.post(new TextValue("+ 503"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Equatorial Guinea (+240)")){
        EventBusHelper.post(new TextValue("+ 240"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Eritrea (+291)")){
        EventBusHelper.post(new TextValue("+ 291"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Estonia (+372)")){
        EventBusHelper.post(new TextValue("+ 372"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Ethiopia (+251)")){
        EventBusHelper.post(new TextValue("+ 251"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Falkland Islands (+500)")){
        EventBusHelper.post(new TextValue("+ 500"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Faroe Islands (+298)")){
        EventBusHelper.post(new TextValue("+ 298"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Fiji (+679)")){
        EventBusHelper.post(new TextValue("+ 679"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Finland (+358)")){
        EventBusHelper.post(new TextValue("+ 358"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("France (+33)")){
        EventBusHelper.post(new TextValue("+ 33"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("French Polynesia (+689)")){
        EventBusHelper.post(new TextValue("+ 689"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Gabon (+241)")){
        EventBusHelper.post(new TextValue("+ 241"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Gambia (+220)")){
        EventBusHelper.post(new TextValue("+ 220"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Georgia (+995)")){
        EventBusHelper.post(new TextValue("+ 995"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Germany (+49)")){
        EventBusHelper.post(new TextValue("+ 49"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Ghana (+233)")){
        EventBusHelper.post(new TextValue("+ 233"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Gibraltar (+350)")){
        EventBusHelper.post(new TextValue("+ 350"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Greece (+30)")){
        EventBusHelper.post(new TextValue("+ 30"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Greenland (+299)")){
        EventBusHelper.post(new TextValue("+ 299"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Grenada (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Guam (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Guatemala (+502)")){
        EventBusHelper.post(new TextValue("+ 502"));
      }
      // Guernsey posts "+ 44", as do Isle of Man, Jersey and United Kingdom below, so a tap on any
      // of these four rows yields the same event text.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Guernsey (+44)")){
        EventBusHelper.post(new TextValue("+ 44"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Guinea (+224)")){
        EventBusHelper.post(new TextValue("+ 224"));
      }
      // Guinea-Bissau must keep its hyphen; "Guinea Bissau (+245)" would fail this test and also
      // the earlier "Guinea (+224)" test, because the whole string is compared, not a prefix.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Guinea-Bissau (+245)")){
        EventBusHelper.post(new TextValue("+ 245"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Haiti (+509)")){
        EventBusHelper.post(new TextValue("+ 509"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Honduras (+504)")){
        EventBusHelper.post(new TextValue("+ 504"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Hong Kong (+852)")){
        EventBusHelper.post(new TextValue("+ 852"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Hungary (+36)")){
        EventBusHelper.post(new TextValue("+ 36"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Iceland (+354)")){
        EventBusHelper.post(new TextValue("+ 354"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("India (+91)")){
        EventBusHelper.post(new TextValue("+ 91"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Indonesia (+62)")){
        EventBusHelper.post(new TextValue("+ 62"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Iran (+98)")){
        EventBusHelper.post(new TextValue("+ 98"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Iraq (+964)")){
        EventBusHelper.post(new TextValue("+ 964"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Ireland (+353)")){
        EventBusHelper.post(new TextValue("+ 353"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Isle of Man (+44)")){
        EventBusHelper.post(new TextValue("+ 44"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Israel (+972)")){
        EventBusHelper.post(new TextValue("+ 972"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Italy (+39)")){
        EventBusHelper.post(new TextValue("+ 39"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Jamaica (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Japan (+81)")){
        EventBusHelper.post(new TextValue("+ 81"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Jersey (+44)")){
        EventBusHelper.post(new TextValue("+ 44"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Jordan (+962)")){
        EventBusHelper.post(new TextValue("+ 962"));
      }
      // Kazakhstan and, later, Russia both post "+ 7", another pair whose events look the same to
      // the receiver.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Kazakhstan (+7)")){
        EventBusHelper.post(new TextValue("+ 7"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Kenya (+254)")){
        EventBusHelper.post(new TextValue("+ 254"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Kiribati (+686)")){
        EventBusHelper.post(new TextValue("+ 686"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Kosovo (+383)")){
        EventBusHelper.post(new TextValue("+ 383"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Kuwait (+965)")){
        EventBusHelper.post(new TextValue("+ 965"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Kyrgyzstan (+996)")){
        EventBusHelper.post(new TextValue("+ 996"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Laos (+856)")){
        EventBusHelper.post(new TextValue("+ 856"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Latvia (+371)")){
        EventBusHelper.post(new TextValue("+ 371"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Lebanon (+961)")){
        EventBusHelper.post(new TextValue("+ 961"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Libya (+218)")){
        EventBusHelper.post(new TextValue("+ 218"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Liechtenstein (+423)")){
        EventBusHelper.post(new TextValue("+ 423"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Lithuania (+370)")){
        EventBusHelper.post(new TextValue("+ 370"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Luxembourg (+352)")){
        EventBusHelper.post(new TextValue("+ 352"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Macau (+853)")){
        EventBusHelper.post(new TextValue("+ 853"));
      }
      // Macedonia is matched by this exact spelling; a list entry that names the same +389 code
      // under another name would post nothing.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Macedonia (+389)")){
        EventBusHelper.post(new TextValue("+ 389"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Madagascar (+261)")){
        EventBusHelper.post(new TextValue("+ 261"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Malawi (+265)")){
        EventBusHelper.post(new TextValue("+ 265"));
      }
      // Two-digit codes such as Malaysia's "+ 60" keep the zero as a character; the value is text,
      // so nothing strips or pads it.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Malaysia (+60)")){
        EventBusHelper.post(new TextValue("+ 60"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Maldives (+960)")){
        EventBusHelper.post(new TextValue("+ 960"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Mali (+223)")){
        EventBusHelper.post(new TextValue("+ 223"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Malta (+356)")){
        EventBusHelper.post(new TextValue("+ 356"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Marshall Islands (+692)")){
        EventBusHelper.post(new TextValue("+ 692"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Mauritania (+222)")){
        EventBusHelper.post(new TextValue("+ 222"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Mauritius (+230)")){
        EventBusHelper.post(new TextValue("+ 230"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Mayotte (+262)")){
        EventBusHelper.post(new TextValue("+ 262"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Mexico (+52)")){
        EventBusHelper.post(new TextValue("+ 52"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Micronesia (+691)")){
        EventBusHelper.post(new TextValue("+ 691"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Moldova (+373)")){
        EventBusHelper.post(new TextValue("+ 373"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Monaco (+377)")){
        EventBusHelper.post(new TextValue("+ 377"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Mongolia (+976)")){
        EventBusHelper.post(new TextValue("+ 976"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Montenegro (+382)")){
        EventBusHelper.post(new TextValue("+ 382"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Montserrat (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      // Morocco and Western Sahara near the end both send "+ 212", so the event cannot be traced
      // back to one of the two.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Morocco (+212)")){
        EventBusHelper.post(new TextValue("+ 212"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Mozambique (+258)")){
        EventBusHelper.post(new TextValue("+ 258"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Myanmar (+95)")){
        EventBusHelper.post(new TextValue("+ 95"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Namibia (+264)")){
        EventBusHelper.post(new TextValue("+ 264"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Nauru (+674)")){
        EventBusHelper.post(new TextValue("+ 674"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Nepal (+977)")){
        EventBusHelper.post(new TextValue("+ 977"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Netherlands (+31)")){
        EventBusHelper.post(new TextValue("+ 31"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("New Caledonia (+687)")){
        EventBusHelper.post(new TextValue("+ 687"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("New Zealand (+64)")){
        EventBusHelper.post(new TextValue("+ 64"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Nicaragua (+505)")){
        EventBusHelper.post(new TextValue("+ 505"));
      }
      // Niger and Nigeria, the next entry, are separate whole-string tests; "Nigeria (+234)" does
      // not match "Niger (+227)" even though it begins with "Niger", so only "+ 234" is posted for
      // that row.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Niger (+227)")){
        EventBusHelper.post(new TextValue("+ 227"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Nigeria (+234)")){
        EventBusHelper.post(new TextValue("+ 234"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Niue (+683)")){
        EventBusHelper.post(new TextValue("+ 683"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("North Korea (+850)")){
        EventBusHelper.post(new TextValue("+ 850"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Northern Mariana Islands (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      // Norway posts "+ 47", the same as Svalbard and Jan Mayen further down.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Norway (+47)")){
        EventBusHelper.post(new TextValue("+ 47"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Oman (+968)")){
        EventBusHelper.post(new TextValue("+ 968"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Pakistan (+92)")){
        EventBusHelper.post(new TextValue("+ 92"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Palau (+680)")){
        EventBusHelper.post(new TextValue("+ 680"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Palestine (+970)")){
        EventBusHelper.post(new TextValue("+ 970"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Panama (+507)")){
        EventBusHelper.post(new TextValue("+ 507"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Papua New Guinea (+675)")){
        EventBusHelper.post(new TextValue("+ 675"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Paraguay (+595)")){
        EventBusHelper.post(new TextValue("+ 595"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Peru (+51)")){
        EventBusHelper.post(new TextValue("+ 51"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Philippines (+63)")){
        EventBusHelper.post(new TextValue("+ 63"));
      }
      // Pitcairn posts "+ 64", the same value as New Zealand above.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Pitcairn (+64)")){
        EventBusHelper.post(new TextValue("+ 64"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Poland (+48)")){
        EventBusHelper.post(new TextValue("+ 48"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Portugal (+351)")){
        EventBusHelper.post(new TextValue("+ 351"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Puerto Rico (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Qatar (+974)")){
        EventBusHelper.post(new TextValue("+ 974"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Romania (+40)")){
        EventBusHelper.post(new TextValue("+ 40"));
      }
      // A row whose label matches no entry, e.g. "Russian Federation (+7)", fails this test and
      // every other one, so no event is posted, though the screen-mode step below still runs.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Russia (+7)")){
        EventBusHelper.post(new TextValue("+ 7"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Rwanda (+250)")){
        EventBusHelper.post(new TextValue("+ 250"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Samoa (+685)")){
        EventBusHelper.post(new TextValue("+ 685"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("San Marino (+378)")){
        EventBusHelper.post(new TextValue("+ 378"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Saudi Arabia (+966)")){
        EventBusHelper.post(new TextValue("+ 966"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Senegal (+221)")){
        EventBusHelper.post(new TextValue("+ 221"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Serbia (+381)")){
        EventBusHelper.post(new TextValue("+ 381"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Seychelles (+248)")){
        EventBusHelper.post(new TextValue("+ 248"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Sierra Leone (+232)")){
        EventBusHelper.post(new TextValue("+ 232"));
      }
      // Singapore's "+ 65" and Thailand's "+ 66" differ by one digit; each comes from its own
      // literal, so a typo in one row affects only that row.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Singapore (+65)")){
        EventBusHelper.post(new TextValue("+ 65"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Sint Maarten (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Slovakia (+421)")){
        EventBusHelper.post(new TextValue("+ 421"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Slovenia (+386)")){
        EventBusHelper.post(new TextValue("+ 386"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Solomon Islands (+677)")){
        EventBusHelper.post(new TextValue("+ 677"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Somalia (+252)")){
        EventBusHelper.post(new TextValue("+ 252"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("South Africa (+27)")){
        EventBusHelper.post(new TextValue("+ 27"));
      }
      // South Korea is matched as a full label; a row reading just "Korea (+82)" would match
      // nothing.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("South Korea (+82)")){
        EventBusHelper.post(new TextValue("+ 82"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("South Sudan (+211)")){
        EventBusHelper.post(new TextValue("+ 211"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Spain (+34)")){
        EventBusHelper.post(new TextValue("+ 34"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Sri Lanka (+94)")){
        EventBusHelper.post(new TextValue("+ 94"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Sudan (+249)")){
        EventBusHelper.post(new TextValue("+ 249"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Suriname (+597)")){
        EventBusHelper.post(new TextValue("+ 597"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Svalbard and Jan Mayen (+47)")){
        EventBusHelper.post(new TextValue("+ 47"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Swaziland (+268)")){
        EventBusHelper.post(new TextValue("+ 268"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Sweden (+46)")){
        EventBusHelper.post(new TextValue("+ 46"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Switzerland (+41)")){
        EventBusHelper.post(new TextValue("+ 41"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Syria (+963)")){
        EventBusHelper.post(new TextValue("+ 963"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Taiwan (+886)")){
        EventBusHelper.post(new TextValue("+ 886"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Tajikistan (+992)")){
        EventBusHelper.post(new TextValue("+ 992"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Tanzania (+255)")){
        EventBusHelper.post(new TextValue("+ 255"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Thailand (+66)")){
        EventBusHelper.post(new TextValue("+ 66"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Togo (+228)")){
        EventBusHelper.post(new TextValue("+ 228"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Tokelau (+690)")){
        EventBusHelper.post(new TextValue("+ 690"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Tonga (+676)")){
        EventBusHelper.post(new TextValue("+ 676"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Trinidad and Tobago (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Tunisia (+216)")){
        EventBusHelper.post(new TextValue("+ 216"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Turkey (+90)")){
        EventBusHelper.post(new TextValue("+ 90"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Turkmenistan (+993)")){
        EventBusHelper.post(new TextValue("+ 993"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Turks and Caicos Islands (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      // The dots in "U.S." are part of the compared text, so "US Virgin Islands (+1)" would not
      // match, though the value it would have posted, "+ 1", is the same as for many other rows.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("U.S. Virgin Islands (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Uganda (+256)")){
        EventBusHelper.post(new TextValue("+ 256"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Ukraine (+380)")){
        EventBusHelper.post(new TextValue("+ 380"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("United Arab Emirates (+971)")){
        EventBusHelper.post(new TextValue("+ 971"));
      }
      // United Kingdom is the last of the four "+ 44" rows.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("United Kingdom (+44)")){
        EventBusHelper.post(new TextValue("+ 44"));
      }
      // United States posts "+ 1"; since it sits near the end, a tap on it first runs all the
      // earlier tests, each returning false.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("United States (+1)")){
        EventBusHelper.post(new TextValue("+ 1"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Uruguay (+598)")){
        EventBusHelper.post(new TextValue("+ 598"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Uzbekistan (+998)")){
        EventBusHelper.post(new TextValue("+ 998"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Vanuatu (+678)")){
        EventBusHelper.post(new TextValue("+ 678"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Vatican (+379)")){
        EventBusHelper.post(new TextValue("+ 379"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Venezuela (+58)")){
        EventBusHelper.post(new TextValue("+ 58"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Vietnam (+84)")){
        EventBusHelper.post(new TextValue("+ 84"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Wallis and Futuna (+681)")){
        EventBusHelper.post(new TextValue("+ 681"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Western Sahara (+212)")){
        EventBusHelper.post(new TextValue("+ 212"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Yemen (+967)")){
        EventBusHelper.post(new TextValue("+ 967"));
      }
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Zambia (+260)")){
        EventBusHelper.post(new TextValue("+ 260"));
      }
      // Zimbabwe is the last table entry; after this test, with or without a match, control always
      // falls through to the screen-mode checks below.
      if (countryCode.get(getAdapterPosition()).equalsIgnoreCase("Zimbabwe (+263)")){
        EventBusHelper.post(new TextValue("+ 263"));
      }
      // This part runs on every click, whether or not any label matched, and only after any
      // TextValue has been posted. screenMode is compared case-insensitively, so "SignUp" behaves
      // like "signup". It must be non-null here, because equalsIgnoreCase is called on it.
      if (screenMode.equalsIgnoreCase("signup")) {
        // The null check is repeated in each mode branch, so an adapter built without a
        // ContextAware object still posts codes in every mode.
        if (tagFriendListDialog != null) {
          tagFriendListDialog.attach(mContext);
        }
      }
      // The four mode tests are separate ifs, but the mode names differ, so at most one of them
      // can match and attach runs at most once per click; "funngage40" here triggers the same
      // attach call as "signup".
      if (screenMode.equalsIgnoreCase("funngage40")) {
        if (tagFriendListDialog != null) {
          tagFriendListDialog.attach(mContext);
        }
      }
      // For example, screenMode "editprofile" matches this test whatever its case and passes
      // mContext to attach, while a mode such as "settings" matches none of the four, so the click
      // only posts the code.
      if (screenMode.equalsIgnoreCase("EditProfile")) {
        if (tagFriendListDialog != null) {
          tagFriendListDialog.attach(mContext);
        }
      }
      // Last mode with the same effect; a new mode that should call attach needs its own test
      // here, because there is no default branch.
      if (screenMode.equalsIgnoreCase("addnewplayer")) {
        if (tagFriendListDialog != null) {
          tagFriendListDialog.attach(mContext);
        }
      }
    }
  }
}
