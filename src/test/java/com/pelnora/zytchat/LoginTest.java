/*
 * Drives LoginActivity and MainActivity under Robolectric against the test server held by the base
 * class. It checks a successful login, automatic login after a simulated restart, input checks
 * that run before any request, and which eden-tab rows each role's account shows. Tests read
 * results from views of the started activities, from intents recorded by the application shadow
 * and from the server's stored user records.
 */
package com.pelnora.zytchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelnora.zytchat.http.data.User;
import com.pelnora.zytchat.ui.LoginActivity;
import com.pelnora.zytchat.ui.MainActivity;
import com.pelnora.zytchat.ui.ShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Logging in, auto-login and the eden tab's rows by role. */
public class LoginTest extends AppTestBase {

    @Test
    public void seededUserReachesMainAndRegistersPushId() throws Exception {
        // Phone 13800000001 with password 123456 is the account whose server record is keyed
        // u1001, as the registration-id check below reads it.
        MainActivity main = loginToMain("13800000001", "123456");
        assertEquals("李老师", User.getInstance().getLoginData().getUserInfo().getName());
        assertEquals(0, main.getTabIndex());
        // A non-empty registrationid on the server record shows that the login also sent the
        // device's push id.
        assertTrue(server.getState().users.get("u1001").getString("registrationid").length() > 0);

        // the login is stored: after a restart the app logs in by itself
        restartProcess();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it polled, because getNextStartedActivity
        // removes it from the queue and a second call would not see it.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The name field is refilled from the stored login even though the screen moves on by
        // itself.
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.et_login_name)).getText().toString());

        // after a logout it doesn't
        DemoHelper.getInstance().logout(false, null);
        // Logout is waited on because restarting before isLoggedIn turns false could still find
        // the stored session.
        waitFor(() -> !DemoHelper.getInstance().isLoggedIn());
        restartProcess();
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The sleep gives any automatic login time to start an activity before the test asserts
        // that none was started.
        Thread.sleep(500);
        waitFor(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShows1006AndClearsBothFields() {
        LoginActivity login = typeLogin("13800000001", "654321");
        EditText name = (EditText) login.findViewById(R.id.et_login_name);
        EditText pwd = (EditText) login.findViewById(R.id.et_login_password);
        String hint = login.getString(R.string.zyt_net_error_code_1006);
        // The error arrives asynchronously and is shown as the name field's hint rather than as a
        // toast, so the test polls the hint.
        waitFor(() -> hint.equals(String.valueOf(name.getHint())));
        assertEquals("", name.getText().toString());
        assertEquals("", pwd.getText().toString());
        // A refused login leaves no login data behind.
        assertNull(User.getInstance().getLoginData());
    }

    @Test
    public void emptyNameIsRefusedBeforeAnyRequest() throws Exception {
        // The empty-name refusal is shown straight away, so the hint is asserted without waiting.
        LoginActivity login = typeLogin("", "123456");
        EditText name = (EditText) login.findViewById(R.id.et_login_name);
        assertEquals(login.getString(R.string.zyt_username_cannot_be_empty), String.valueOf(name.getHint()));
        Thread.sleep(500);
        // Waiting and draining the main looper afterwards confirms that no late response set login
        // data.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(User.getInstance().getLoginData());
    }

    @Test
    public void edenRowsFollowTheRole() {
        // 13900000001 is a parent account, shown by the parent request row being the only one of
        // the three that is visible.
        MainActivity parent = loginToMain("13900000001", "123456");
        parent.findViewById(R.id.tv_tab_eden).performClick();
        assertEquals(View.GONE, parent.findViewById(R.id.layout_event_notify).getVisibility());
        assertEquals(View.GONE, parent.findViewById(R.id.layout_child_attend_ctrl).getVisibility());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.layout_parent_request).getVisibility());

        // the share row opens the class timeline with string_data "0"
        ((com.pelnora.zytchat.widget.MyRelativeLayout) parent.findViewById(R.id.layout_share)).getView().performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("0", share.getStringExtra("string_data"));
    }

    @Test
    public void leaderHasNoParentRequestRow() {
        // 13800000000 is the leader account, which sees event notices but not parent requests.
        MainActivity leader = loginToMain("13800000000", "123456");
        leader.findViewById(R.id.tv_tab_eden).performClick();
        assertEquals(View.GONE, leader.findViewById(R.id.layout_parent_request).getVisibility());
        assertEquals(View.VISIBLE, leader.findViewById(R.id.layout_event_notify).getVisibility());
    }
}
