package au.com.telvibex.awisphonebook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start on this machine, where Robolectric is its host: it starts MainActivity, waits
 * for the refresh from the AWIS API (the stand-in in stubs/awis, started first) and prints each
 * page's rows as the screen shows them. Run on its own: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(awaitRefresh());
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            System.out.println("== " + pager.getAdapter().getPageTitle(page));
            for (String row : rows(activity, page)) {
                System.out.println(row);
            }
        }
    }

    /**
     * Runs the main looper until the refresh has logged its end, which it returns, then lets the
     * lists rebuild; null when about ten seconds pass first.
     */
    public static String awaitRefresh() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Awis Phonebook")) {
                if (item.msg.startsWith("Airports updated") || item.msg.startsWith("Couldn't update")) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return item.msg;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Turns to the page and gives its fragment's view.
     */
    static View page(MainActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
    }

    /**
     * Turns to the page and gives each of its rows as its texts, one line a row.
     */
    static List<String> rows(MainActivity activity, int page) {
        RecyclerView list = page(activity, page).findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, position);
            StringBuilder row = new StringBuilder();
            ViewGroup item = (ViewGroup) holder.itemView;
            for (int i = 0; i < item.getChildCount(); i++) {
                row.append(i == 0 ? "" : " | ").append(((TextView) item.getChildAt(i)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }
}
