/*
 * Shows the device's contacts in a two-column grid once contacts access is held, merging the
 * results of two loaders into one shared list. The initial permission check, the allow-permission
 * button and a granted result for request code 110 each start both loads. Each loader's callback
 * appends its entries to contactlist, notifies the adapter, sets one completion flag and calls
 * updateViewVisibility. The empty-contacts button appears only after both flags are set and the
 * list is still empty; until then the progress bar shows.
 */
package com.drasato.mlc.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drasato.mlc.R
import com.drasato.mlc.adapters.ContactListAdapter2
import com.drasato.mlc.model.contact.UserDetails
import com.drasato.mlc.utils.AppUtils
import com.drasato.mlc.utils.FirstListLoadTask
import com.drasato.mlc.utils.SecondListLoadTask

import java.util.ArrayList

class InviteFriendsFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null
    var adapter: ContactListAdapter2? = null
    /**
     * Backing list handed by reference to the adapter, so appending here and calling
     * notifyDataSetChanged is how new rows appear. Entries are only ever appended in this class,
     * so every load adds to what is already held.
     */
    val contactlist: MutableList<UserDetails> = ArrayList()

    private var cursor: Cursor? = null
    private var PERMISSIONS_STORAGE = 101

    /**
     * Set by loadSyncedContacts's callback; nullable, so updateViewVisibility compares with ==
     * true and null counts as not finished.
     */
    var firstLoadDone : Boolean? = false
    /**
     * Set by loadLocalContacts's callback.
     */
    var secondLoadDone :Boolean? = false

    /**
     * With either flag not yet true, the progress bar shows and the button hides: for example,
     * after one callback returns 12 contacts, the bar stays until the other finishes. With both
     * flags true and a non-empty list, nothing changes here, because the callbacks have already
     * hidden the loading layout.
     */
    private fun updateViewVisibility() {
        if (firstLoadDone ==true && secondLoadDone ==true ) {

            if (contactlist.size==0) {
                view?.findViewById<Button>(R.id.emptyContactsButton)?.visibility= View.VISIBLE
                view?.findViewById<ProgressBar>(R.id.contactsProgressBar)?.visibility= View.GONE
            }
        } else {
            view?.findViewById<Button>(R.id.emptyContactsButton)?.visibility= View.GONE
            view?.findViewById<ProgressBar>(R.id.contactsProgressBar)?.visibility= View.VISIBLE
        }
    }

    /**
     * Because the adapter is reached with ?., a result arriving while adapter is still null only
     * fills contactlist, which the adapter wraps once it is built.
     */
    private fun loadLocalContacts() {
        FirstListLoadTask(requireActivity(), object : FirstListLoadTask.ResultCallback {
            override fun onResult(firstList: List<UserDetails>?) {
                // A null result adds nothing but still counts as finished below.
                if (firstList!=null){
                    contactlist.addAll(firstList)
                }
                // The size check covers the whole list, so it also passes when only the other
                // loader has returned entries.
                if (contactlist.size>0){

                    for (i in 0 until contactlist.size){
                        // Logs every held name, not just the new ones, with a 1-- prefix marking
                        // this loader.
                        Log.e("funngagecotact","1--"+contactlist.get(i).name)
                        }
                    view?.findViewById<LinearLayout>(R.id.contactsLoadingLayout)?.visibility= View.GONE
                    adapter?.notifyDataSetChanged()
                }

                // This loader marks secondLoadDone and loadSyncedContacts marks firstLoadDone, so
                // the empty state waits for both callbacks whatever their order.
                secondLoadDone = true
                updateViewVisibility()
            }
        }).execute()
    }

    /**
     * Same merge as loadLocalContacts, for SecondListLoadTask, with a 2-- log prefix and
     * firstLoadDone as its flag.
     */
    private fun loadSyncedContacts() {
        SecondListLoadTask(requireActivity(), object : SecondListLoadTask.ResultCallback {
            override fun onResult(secondList: List<UserDetails>?) {
                if (secondList!=null){
                    contactlist.addAll(secondList)
                }
                if (contactlist.size>0) {
                    for (i in 0 until contactlist.size) {
                        Log.e("funngagecotact", "2--" + contactlist.get(i).name)
                    }
                    adapter?.notifyDataSetChanged()
                    view?.findViewById<LinearLayout>(R.id.contactsLoadingLayout)?.visibility= View.GONE
                }
                firstLoadDone = true
                updateViewVisibility()
            }
        }).execute()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Access is requested only when neither contacts permission is held
        if (ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // No load starts on this path; contacts arrive later only through
            // onRequestPermissionsResult or the allow button.
            checkContactsPermission(context)

        } else {
            loadSyncedContacts()
            loadLocalContacts()
        }
        AppUtils.colorIndex = 0
        // The adapter wraps contactlist itself, so entries appended before this point still show
        // once it is attached.
        adapter =
            ContactListAdapter2(context, contactlist)
        // GridLayoutManager with span count 2 gives two contacts per row.
        requireView().findViewById<RecyclerView>(R.id.contactsRecyclerView)!!.setLayoutManager(GridLayoutManager(context, 2))
        requireView().findViewById<RecyclerView>(R.id.contactsRecyclerView)!!.setAdapter(adapter)

        // Repeats the same check as above, either asking for access again or starting both loads;
        // each tap that reaches the loads appends another copy of both results to contactlist.
        view?.findViewById<Button>(R.id.allowPermissionButton)?.setOnClickListener({

            if (ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_CONTACTS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                checkContactsPermission(context)

            } else {
                loadSyncedContacts()
                loadLocalContacts()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.invite_friends_new, container, false)
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 110 is handled, and only the first grant result is read, so the first
        // permission in the request decides.
        if (requestCode == 110) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                loadSyncedContacts()
                loadLocalContacts()

                // The loading layout is shown again here and is hidden by whichever callback first
                // leaves contactlist non-empty.
                view?.findViewById<RecyclerView>(R.id.contactsRecyclerView)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.permissionDeniedLayout)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.contactsLoadingLayout)?.visibility = View.VISIBLE
            } else {

                // On denial the list and loading layout give way to the permission-denied layout.
                view?.findViewById<RecyclerView>(R.id.contactsRecyclerView)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.permissionDeniedLayout)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.contactsLoadingLayout)?.visibility = View.GONE
            }
        }
    }

}
