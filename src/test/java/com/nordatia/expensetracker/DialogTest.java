/*
 * Starts CustomDialogPopup directly, with string extras given as name/value pairs, and checks what
 * it shows and the result it leaves. A confirmation with a box returns RESULT_OK and the box
 * state. Cancel and a warning's OK leave RESULT_CANCELED. The loader started through
 * MyProgressDialog ignores back and closes on Dismiss.
 */
package com.nordatia.expensetracker;

import static com.nordatia.expensetracker.Ui.click;
import static com.nordatia.expensetracker.Ui.confirm;
import static com.nordatia.expensetracker.Ui.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J18: CustomDialogPopup's confirmation, warning and loader, and their results. */
public class DialogTest extends AppTest {

    @Test
    public void confirmationReturnsTheBoxStateOnOk() {
        Activity dialog = open("title", "Delete category?", "confirmation", "Are you sure?",
                "checkShow", "Delete expenses of this category");
        assertEquals(List.of("Delete category?", "Are you sure?", "Delete expenses of this category",
                "Cancel", "OK"), screen(dialog));

        // Ticking the box before OK is what makes DeleteExpenses true in the result.
        confirm(host, true);

        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertTrue(shadowOf(dialog).getResultIntent().getBooleanExtra("DeleteExpenses", false));
    }

    @Test
    public void cancelAndWarningCloseWithoutAResult() {
        Activity confirmation = open("confirmation", "Are you sure?");
        assertEquals(List.of("Are you sure?", "Cancel", "OK"), screen(confirmation));
        // Tapping this button closes the dialog with RESULT_CANCELED.
        confirmation.findViewById(R.id.txtNButton).performClick();
        host.follow();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(confirmation).getResultCode());

        Activity warning = open("title", "No Records Found", "warning", "Pick another range.");
        assertEquals(List.of("No Records Found", "Pick another range.", "OK"), screen(warning));
        click(warning, "OK");
        // follow lets the host close the finished dialog, destroying it and reading its result.
        host.follow();
        assertTrue(warning.isDestroyed());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(warning).getResultCode());
    }

    @Test
    public void loaderIgnoresBackAndClosesOnDismiss() {
        Activity login = host.start(MainActivity.class);
        MyProgressDialog loader = new MyProgressDialog("", "Exporting...", login);
        loader.Show();
        Activity dialog = host.follow();
        assertEquals(List.of("Exporting..."), screen(dialog));

        dialog.onBackPressed();
        // Back does not close the loader; it is still in front.
        assertSame(dialog, host.follow());
        loader.Dismiss();

        // After Dismiss the host closes the loader, and the login screen is in front again.
        assertSame(login, host.follow());
    }

    private Activity open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomDialogPopup.class);
        // Extras must come in name/value pairs, because an odd count makes extras[i + 1] run past
        // the array.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return host.start(intent);
    }
}
