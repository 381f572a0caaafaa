/*
 * J14: searching an application by RecId, its remark history and adding a remark, reached from the
 * drawer; the field checks and a closed application's hidden remark section.
 */
package com.ixvoro.droid.supplyapp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoro.droid.supplyapp.Activity.UpdateApplicationStatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every test gets a fresh screen opened through the drawer and drives it only by setting texts and
 * clicking views. Searches, history loads and updates answer asynchronously, so each step that
 * needs a reply waits on a Screens helper before asserting.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStatusTest {

    private UpdateApplicationStatusActivity screen;

    @Before
    public void openFromDrawer() throws Exception {
        // Started before the screen is opened, so requests made while the dashboard and this
        // screen open have a server to reach.
        Screens.startServer();
        screen = Screens.fromDrawer(R.id.nav_UpdateAppStatus, UpdateApplicationStatusActivity.class);
    }

    /**
     * Sets the whole text at once; the empty-field checks run only when a button is clicked, as
     * anEmptyRecIdOrRemarkGetsAnErrorAndNoCall shows.
     */
    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Waits until txtAccNo is no longer empty, which is how a search is known to have answered. A
     * search that finds nothing never fills it, so a test that expects no result must click the
     * button itself and settle instead of calling this helper.
     */
    private void search(String recId) {
        type(R.id.edt_seachText, recId);
        screen.findViewById(R.id.btnSearch).performClick();
        Screens.waitUntil(() -> Screens.text(screen, R.id.txtAccNo).length() > 0);
    }

    private int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    /** The history row's remark and author as the list shows them. */
    private String historyRow(int row) {
        ListView list = screen.findViewById(R.id.listView);
        // A null convert view makes the adapter build a fresh row, so the texts read are those the
        // adapter sets for this position.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.UserRemarkTxt)).getText() + " by "
                + ((TextView) view.findViewById(R.id.ActionByTxt)).getText();
    }

    @Test
    public void searchShowsTheOpenApplicationWithItsRemarkSection() {
        search("5001");
        assertEquals(View.VISIBLE, visibility(R.id.card_view));
        // These views hold other values than their ids suggest: txt_RecId shows who acted,
        // txt_date when, txtAccNo the kind of application and txtType its stage.
        assertEquals("ACTION BY: 1002", Screens.text(screen, R.id.txt_RecId));
        assertEquals("ACTION AT: 05-11-2026 14:45:00", Screens.text(screen, R.id.txt_date));
        assertEquals("New Connection", Screens.text(screen, R.id.txtAccNo));
        assertEquals("Site Inspection", Screens.text(screen, R.id.txtType));
        // Application 5001 is open in the sample data, so its remark section stays shown; 5002, in
        // the next test, is closed.
        assertEquals(View.VISIBLE, visibility(R.id.RemarkLayout));
    }

    @Test
    public void aClosedApplicationHidesTheRemarkSection() {
        search("5002");
        assertEquals(View.VISIBLE, visibility(R.id.card_view));
        assertEquals(View.GONE, visibility(R.id.RemarkLayout));
    }

    @Test
    public void historyListsTheRemarksOrSaysDataNotFound() {
        // The history button reads only the RecId field, so no search is needed first.
        type(R.id.edt_seachText, "5002");
        screen.findViewById(R.id.btnHistoryRemark).performClick();
        ListView list = screen.findViewById(R.id.listView);
        Screens.waitUntil(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Three remarks are listed for 5002; the first row pairs the remark with the check number
        // of its author.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Request for 5 kW additional load received by 1001", historyRow(0));

        type(R.id.edt_seachText, "9999");
        screen.findViewById(R.id.btnHistoryRemark).performClick();
        // An unknown RecId opens an alert with this text instead of a list.
        Screens.waitForAlert("Data not found");
    }

    @Test
    public void anAddedRemarkAppearsInTheHistory() {
        search("5001");
        type(R.id.remarkEdt, "Meter to be fixed on Monday");
        screen.findViewById(R.id.UpdateBtn).performClick();
        Screens.waitForAlert("Updated Successfully");
        Screens.alert().findViewById(R.id.dialogButtonOK).performClick();
        ListView list = screen.findViewById(R.id.listView);
        Screens.waitUntil(() -> list.getAdapter() != null);
        // After OK on the success alert the screen hides the result card and loads the history, in
        // which the new remark is the last row, credited to 1001.
        assertEquals(View.GONE, visibility(R.id.card_view));
        assertEquals("Meter to be fixed on Monday by 1001", historyRow(list.getAdapter().getCount() - 1));
    }

    @Test
    public void aSearchWithoutResultHidesTheLastCard() {
        search("5001");
        assertEquals(View.VISIBLE, visibility(R.id.card_view));
        type(R.id.edt_seachText, "9999");
        screen.findViewById(R.id.btnSearch).performClick();
        // Nothing appears when nothing is found, so there is no condition to wait on; settle lets
        // the request finish before the card is checked.
        Screens.settle();
        assertEquals(View.GONE, visibility(R.id.card_view));
    }

    @Test
    public void aFailedUpdateAfterASuccessIsNotReportedAsSuccess() throws Exception {
        search("5001");
        type(R.id.remarkEdt, "Meter to be fixed on Monday");
        screen.findViewById(R.id.UpdateBtn).performClick();
        Screens.waitForAlert("Updated Successfully");
        Screens.alert().findViewById(R.id.dialogButtonOK).performClick();
        Screens.settle();
        String service = Constant.SEARCH_RECID;
        // The service address is static and shared, so it is pointed at a closed port only for the
        // second update and put back in the finally block for the other tests. An alert text of
        // null means no alert is showing at all, so the first success is not shown again.
        Constant.SEARCH_RECID = Screens.closedPort() + "FinalRemarkService/WebService1.asmx";
        try {
            type(R.id.remarkEdt, "Second remark");
            screen.findViewById(R.id.UpdateBtn).performClick();
            Screens.settle();
            assertEquals(null, Screens.alertText());
        } finally {
            Constant.SEARCH_RECID = service;
        }
    }

    @Test
    public void anEmptyRecIdOrRemarkGetsAnErrorAndNoCall() {
        // Counting the dialogs shown so far proves that none of the three clicks opened a loading
        // dialog or an alert.
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.btnSearch).performClick();
        // Both the search and the history button check the same RecId field, so one error text
        // covers them.
        screen.findViewById(R.id.btnHistoryRemark).performClick();
        assertEquals("Enter RecId", ((EditText) screen.findViewById(R.id.edt_seachText)).getError().toString());
        screen.findViewById(R.id.UpdateBtn).performClick();
        assertEquals("Enter Remark", ((EditText) screen.findViewById(R.id.remarkEdt)).getError().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
