/*
 * Robolectric tests of the order tab. They cover the user's reports under their status tabs,
 * opening details, refresh and paging, card reuse, the list after an approval, search, and offline
 * search. The setup logs in and creates four reports of that user in different statuses, plus one
 * by another user, which must never show. page() and texts() gather the visible TextView text of a
 * pager page depth first, one line each, so tests can check it with contains.
 */
package com.elrevex.gcs.anancustom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellara.Host;
import com.elrevex.gcs.anancustom.R;
import com.ellara.backend.BackendServer;
import com.ellara.backend.ReportApi;
import com.ellara.backend.Store;
import com.elrevex.gcs.anancustom.activity.Fault.FaultDetailsActivity;
import com.elrevex.gcs.anancustom.activity.MainActivity;
import com.elrevex.gcs.anancustom.activity.check.CheckDetailsActivity;
import com.elrevex.gcs.anancustom.bean.db.SearchHistory;
import com.elrevex.gcs.anancustom.order.activity.AllOrderActivity2;
import com.elrevex.gcs.anancustom.order.activity.SearchActivity;
import com.elrevex.gcs.anancustom.order.activity.SearchResultActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {

    /**
     * The logged-in user, whose reports the tabs list.
     */
    private Store.User me;

    @Before
    public void reports() throws Exception {
        Host.startBackend();
        me = Host.loggedIn("13800000001", "5");
        // The statuses put one report on each tab: 1101 on 我的报障, 1104 on 派单中, 1301 on 实施中 and 1401
        // on 待验收.
        report(me, "空调不制冷", "1101", "3");
        report(me, "打印机卡纸", "1104", "3");
        report(me, "网络中断", "1301", "3");
        // An inspection order (wbFlag 1) shows its maintenance number instead.
        report(me, "配电房巡检", "1401", "1").put("maintenanceNo", "WB2024001");
        // Another user's report, in the same 1101 status, which no tab may show.
        report(BackendServer.store().addUser("13800000009", null), "他人的报障", "1101", "3");
    }

    private static Map<String, Object> report(Store.User by, String details, String status, String wbFlag) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("fdDetails", details);
        fields.put("fdAddress", "一号楼");
        fields.put("wbFlag", wbFlag);
        Map<String, Object> r = ReportApi.add(BackendServer.store(), by, fields);
        // The status is set after the report is added, replacing the one it got when created.
        ReportApi.setStatus(BackendServer.store(), r, status);
        return r;
    }

    /** A page of the order tab's pager, and what it shows. */
    private static View pageView(Host host, int i) {
        ViewPager pager = (ViewPager) host.find("fragment_order_vp");
        // The page's view comes from the adapter's fragment for position i, whether or not that
        // page is on screen.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static String page(Host host, int i) {
        return texts(pageView(host, i));
    }

    private static String texts(View v) {
        // Hidden subtrees add nothing, so text left in views that are not visible never matches.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView adds its text and a newline, then the children follow in order, so a label
        // and its value come out next to each other, as in 故障内容\n空调不制冷.
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    @Test
    public void reportsAreListedUnderTheirStatusTabsAndOpenTheirDetail() {
        Host host = new Host().launch().tap("我的工单");
        String[] tabs = {"我的报障", "派单中", "实施中", "待验收"};
        String[] shown = {"空调不制冷", "打印机卡纸", "网络中断", "WB2024001"};
        for (int i = 0; i < tabs.length; i++) {
            host.tap(tabs[i]);
            String page = page(host, i);
            for (int j = 0; j < shown.length; j++) {
                // Each report must show only on its own tab (i == j), and the message names the
                // tab and the report.
                assertEquals(tabs[i] + " shows " + shown[j], i == j, page.contains(shown[j]));
            }
            assertFalse(page.contains("他人的报障"));
        }

        host.tap("全部").current(AllOrderActivity2.class);
        host.find("空调不制冷");
        // Each tab is as wide as its words and 10dp from the next (reflex, on design 28's fields).
        View tab = ((ViewGroup) ((ViewGroup) host.find("fragment_order_tab")).getChildAt(0)).getChildAt(0);
        assertEquals(10, ((ViewGroup.MarginLayoutParams) tab.getLayoutParams()).leftMargin);
        host.current().finish();
        // The WB2024001 row, from the report with wbFlag "1", opens the inspection detail, not the
        // fault detail.
        host.settle().tap("WB2024001").current(CheckDetailsActivity.class).finish();
        host.settle().tap("我的报障").tap("空调不制冷").current(FaultDetailsActivity.class).finish();
        host.settle().current(MainActivity.class);

        // Pull to refresh shows a new report; past ten rows, pulling up loads the next page.
        for (int i = 1; i <= 10; i++) {
            report(me, "新报障" + i, "1101", "3");
        }
        host.swipe("fragment_order_all_rv", 0, 0.8f);
        assertTrue(page(host, 0).contains("新报障10"));
        assertFalse(page(host, 0).contains("空调不制冷"));
        RecyclerView list = pageView(host, 0).findViewById(R.id.fragment_order_all_rv);
        host.swipe("fragment_order_all_rv", 0, -0.8f).swipe("fragment_order_all_rv", 0, -0.8f);
        // 10 new reports + 空调不制冷 = 11. The count must be exact after two pulls, so the second pull
        // adds nothing more.
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** A card that showed a device request (a split report's child) shows a plain report's own titles when bound to it. */
    @Test
    public void aRecycledCardShowsThePlainReportsTitles() {
        // The split adds a child device request, 硬盘 at 800, to the report.
        ReportApi.split(BackendServer.store(), report(me, "服务器宕机", "1101", "3"), "硬盘", 800);
        Host host = new Host().launch().tap("我的工单");
        RecyclerView list = pageView(host, 0).findViewById(R.id.fragment_order_all_rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One card is made with the item type at position 1, then bound to every position in turn,
        // the way the list reuses cards.
        RecyclerView.ViewHolder card = adapter.createViewHolder(list, adapter.getItemViewType(1));
        int child = -1;
        int plain = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(card, i);
            String content = ((TextView) card.itemView.findViewById(R.id.item_fragment_order_fault_tv_content)).getText().toString();
            // Notes the positions of the child (content 硬盘) and of the plain report; each stays -1
            // if no row matched.
            child = content.equals("硬盘") ? i : child;
            plain = content.equals("空调不制冷") ? i : plain;
        }
        // The card is bound to the child first, then to the plain report, so anything left over
        // from the child's layout would show in the plain card.
        adapter.bindViewHolder(card, child);
        adapter.bindViewHolder(card, plain);
        assertTrue(texts(card.itemView).contains("故障编号\n"));
        assertTrue(texts(card.itemView).contains("故障内容\n空调不制冷\n故障地址\n一号楼"));
        // The plain report's number label is shown, but the number field is empty.
        assertEquals("", ((TextView) card.itemView.findViewById(R.id.item_fragment_order_fault_tv_orderNo)).getText().toString());
    }

    /** An auditor approves a report from the second page of 全部; back on the list, no report shows twice. */
    @Test
    public void aReportApprovedFromTheListIsNotListedTwice() {
        // Switches the session to 13800000010 before the app launches; the new reports still
        // belong to me.
        Host.loggedIn("13800000010", "4");
        for (int i = 1; i <= 10; i++) {
            report(me, "新报障" + i, "1101", "3");
        }
        // The count is of all stored reports, which the 全部 list must reach in full after two
        // pulls.
        int reports = BackendServer.store().reports.size();
        Host host = new Host().launch().tap("我的工单").tap("全部");
        host.current(AllOrderActivity2.class);
        host.swipe("fragment_order_all_rv", 0, -0.8f).swipe("fragment_order_all_rv", 0, -0.8f);
        RecyclerView list = pageView(host, 0).findViewById(R.id.fragment_order_all_rv);
        assertEquals(reports, list.getAdapter().getItemCount());

        host.tap("新报障1").current(FaultDetailsActivity.class);
        host.tap("审核").tap("确认").back().current(AllOrderActivity2.class);
        // After the approval and going back, the list may not grow past the stored total, so no
        // page is appended twice.
        assertTrue("no report listed twice", list.getAdapter().getItemCount() <= reports);
    }

    @Test
    public void searchFindsReportsAndKeepsTheWordsSearched() {
        Host host = new Host().launch().tap("我的工单").tap("搜索报障编号、故障内容、地址");
        host.current(SearchActivity.class);
        host.tap("搜索");
        // An empty search is refused with a prompt.
        assertEquals("请输入搜索内容", Host.toast());

        host.type("activity_search_edit", "空调");
        // Typing shows a suggestion row before the search is run.
        host.find("item_search_recomand_txt");
        host.tap("搜索").current(SearchResultActivity.class);
        host.find("空调不制冷");
        assertFalse(host.screen().contains("打印机卡纸"));
        // The searched word is saved, and is the first entry of the local search history.
        assertEquals("空调", DataSupport.findAll(SearchHistory.class).get(0).getSearchHistory());

        // Back from the results closes the search too; the next search offers the word again,
        // as a recent and as a hot search.
        host.tap("alltitle_backTo").current(MainActivity.class);
        host.tap("搜索报障编号、故障内容、地址").find("历史搜索");
        host.tap("空调").current(SearchResultActivity.class);
        host.find("空调不制冷");
        host.tap("alltitle_backTo").tap("搜索报障编号、故障内容、地址").type("activity_search_edit", "电梯");
        // A word that matches no report shows the no-results text.
        host.tap("搜索").find("没有找到相关报障");
    }

    @Test
    public void anOfflineSearchShowsNoEndlessLoading() {
        Host host = new Host().launch().tap("我的工单").tap("搜索报障编号、故障内容、地址");
        // The device reports no active network before the search is run.
        shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.type("activity_search_edit", "空调").tap("搜索").current(SearchResultActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Passes when no dialog was made or the last one is no longer showing.
        assertTrue(loading == null || !loading.isShowing());
    }
}
