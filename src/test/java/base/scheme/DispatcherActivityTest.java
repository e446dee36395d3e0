/*
 * Robolectric test of the app-link path. It saves a user, opens a scheme link through SchemeProxy,
 * and then follows the started screens one by one. It checks that the link reaches
 * DispatcherActivity, that the dispatcher finishes after starting UserInfoActivity with the link's
 * extra, and that the profile screen shows the saved user.
 */
package base.scheme;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fenrelix.project.R;
import com.fenrelix.project.model.UserBean;
import com.fenrelix.project.ui.UserInfoActivity;
import com.fenrelix.project.util.ProjectDataSourceUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DispatcherActivityTest {

    @Test
    public void appLinkWithRegisteredNameOpensThatScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // UserInfoActivity reads this saved user, so its nickname and id are asserted at the end.
        ProjectDataSourceUtil.INSTANCE.saveUserModel(new Gson().fromJson("{\"userId\":\"42\",\"wxNickname\":\"小明\",\"token\":\"t\"}", UserBean.class));
        SchemeProxy.openScheme(app, "fenrelixapp://fenrelix/native?name=userInfo&from=test");
        // Robolectric records started activities instead of launching them, so each one is taken
        // from the queue and built by hand.
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(DispatcherActivity.class.getName(), link.getComponent().getClassName());

        DispatcherActivity dispatcher = Robolectric.buildActivity(DispatcherActivity.class, link).setup().get();

        assertTrue(dispatcher.isFinishing());
        Intent opened = null;
        // The loop drains the whole queue and keeps the last UserInfoActivity intent, skipping
        // anything else the dispatcher started.
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            if (UserInfoActivity.class.getName().equals(i.getComponent().getClassName())) {
                opened = i;
            }
        }
        // The link's from=test query must be copied onto the opened screen's intent.
        assertEquals("test", opened.getStringExtra("from"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, opened).setup().get();
        assertEquals("小明", ((TextView) info.findViewById(R.id.nick_name_tv)).getText().toString());
        assertEquals("42", ((TextView) info.findViewById(R.id.id_tv)).getText().toString());
    }
}
