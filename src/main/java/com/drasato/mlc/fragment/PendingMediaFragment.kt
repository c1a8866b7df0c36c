/*
 * Lists pending post uploads held in the local Room database, with PostUploadRequest master rows
 * and MatchPlayer detail rows both handed to PendingMediaAdapter. reloadPendingMedia refills both
 * lists from their DAOs, rebuilds the adapter and leaves the screen when no master rows remain. A
 * sticky PostRefreshEvent triggers a reload while this fragment is the one shown in the container.
 * A sticky UploadTask copies byte counts onto the matching detail row and redraws the list.
 * Subscription through EventBusHelper lasts from onCreate to onDestroy.
 */
package com.drasato.mlc.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasato.mlc.R
import com.drasato.mlc.RoomDB.room.FunngageDatabase
import com.drasato.mlc.activity.BottomNavigationActivity
import com.drasato.mlc.adapters.PendingMediaAdapter
import com.drasato.mlc.application.AppApplication
import com.drasato.mlc.db.entity.MatchPlayer
import com.drasato.mlc.db.entity.PostUploadRequest
import com.drasato.mlc.events.EventBusHelper
import com.drasato.mlc.events.PostRefreshEvent
import com.drasato.mlc.events.UploadTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PendingMediaFragment : BaseFragment() {

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * requireView throws when no view exists, so the event handlers check view before using it.
     */
    private val recyclerViewPendingMedia: RecyclerView
        get() = requireView().findViewById<RecyclerView>(R.id.recyclerViewPendingMedia)!!

    private var bottomNavigationActivity: BottomNavigationActivity? = null

    private var mediaUploadMasterTableList = ArrayList<PostUploadRequest>()

    private var mediaUploadDetailsTableList = ArrayList<MatchPlayer>()

    private val funngageDatabase: FunngageDatabase = AppApplication.getFunngageDatabase()

    fun  reloadPendingMedia() {

        mediaUploadMasterTableList.clear()

        mediaUploadDetailsTableList.clear()

        // The old adapter shares these list objects, so it is told they are now empty before the
        // database is read.
        recyclerViewPendingMedia.adapter?.notifyDataSetChanged()

        // A null or empty DAO result leaves the list empty.
        funngageDatabase.mediaUploadMasterDao().findAll()?.takeIf { it.isNotEmpty() }?.let { mediaUploadMasterTableList.addAll(it) }

        funngageDatabase.mediaUploadDetailsDao().getAll()?.takeIf { it.isNotEmpty() }?.let { mediaUploadDetailsTableList.addAll(it) }

        linearLayoutManager = LinearLayoutManager(context)

        recyclerViewPendingMedia.layoutManager = linearLayoutManager

        recyclerViewPendingMedia.adapter = PendingMediaAdapter( context, mediaUploadMasterTableList, mediaUploadDetailsTableList)

        if (mediaUploadMasterTableList.size > 0 ) {

            recyclerViewPendingMedia.adapter?.notifyDataSetChanged()

        } else {

            // With no pending master rows the screen closes by popping the back stack.
            fragmentManager?.popBackStack()

        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // Runs here, after onCreateView, because reloadPendingMedia needs the view.
        reloadPendingMedia()

    }

    companion object Factory {

        fun create(): PendingMediaFragment = PendingMediaFragment()

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        EventBusHelper.register(this)

        // The host must be a BottomNavigationActivity; any other context type throws here.
        bottomNavigationActivity =  (context as BottomNavigationActivity?)

        bottomNavigationActivity?.apply {

            setToolbarActionVisible(false)

            setActionBarTitle("Pending Posts")

        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        super.onCreateOptionsMenu(menu, inflater)

        menu.clear()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view: View = inflater.inflate(R.layout.fragment_pendingmedia, container, false)

        setHasOptionsMenu(true)

        return view

    }

    override fun onDestroy() {

        EventBusHelper.unregister(this)

        // Clears the title set in onCreate.
        bottomNavigationActivity?.setActionBarTitle("")

        super.onDestroy()

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PostRefreshEvent?) {

        // Reloads only when a view exists and the fragment in the container is a
        // PendingMediaFragment; otherwise the event is only consumed.
        event?.takeIf { view != null && fragmentManager?.findFragmentById(R.id.fragment_container_bottom_view_navigation) is PendingMediaFragment }?.also { reloadPendingMedia() }

        val stickyEvent = EventBus.getDefault().getStickyEvent(PostRefreshEvent::class.java)

        stickyEvent?.takeIf { stickyEvent  != null }?.also {  EventBus.getDefault().removeStickyEvent(stickyEvent)  }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(uploadTask: UploadTask?) {

        uploadTask?.also {

            Log.i("UploadImagess3","--"+it.totalBytes + "---"+it.uploadedBytes)

            // Only the first detail row with the same processUid is updated, e.g. totalBytes 1000
            // and uploadedBytes 250 are copied onto it; with no match nothing changes and nothing
            // is redrawn.
            var changed =  mediaUploadDetailsTableList?.firstOrNull { it -> it.processUid == uploadTask.processUid }

            changed?.totalBytes = uploadTask.totalBytes

            changed?.uploadedBytes = uploadTask.uploadedBytes

            if (changed != null && view != null) {

                recyclerViewPendingMedia.adapter?.notifyDataSetChanged()

            }

        }

        // Removing the sticky event stops it from being delivered again on a later registration.
        val stickyEvent = EventBus.getDefault().getStickyEvent(UploadTask::class.java)

        stickyEvent?.takeIf { stickyEvent != null }?.also { EventBus.getDefault().removeStickyEvent(stickyEvent) }

    }

    override fun onDestroyView() {

        super.onDestroyView()

    }

}
