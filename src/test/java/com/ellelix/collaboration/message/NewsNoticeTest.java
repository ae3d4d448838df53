/*
 * Checks the company news and notice tabs and their detail screens under Robolectric, from the
 * list a user sees to the screen a row opens. Tests log in, open a bottom tab, wait for the list
 * adapter to fill, then tap or long-press rows. The intent a tap launches is caught, and its
 * activity is started by hand to check the detail screen. openNews chains these steps for the news
 * tab and waits for the comment count, so comment tests begin on a loaded screen. Several checks
 * reopen a screen or reload a list to see that a change outlasts the screen it was made on.
 */
package com.ellelix.collaboration.message;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.news.NewsDetailActivity;
import com.ellelix.collaboration.activity.notice.NoticeDetailActivity;
import com.ellelix.collaboration.bean.NewsBean;
import com.ellelix.collaboration.bean.NewsListInfoBean;
import com.ellelix.collaboration.bean.NoticeListInfoBean;
import com.ellelix.collaboration.fragment.NewsFragment;
import com.ellelix.collaboration.fragment.NoticeFragment;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company news and notices: the published lists, multi-select read, reading one, and news comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsNoticeTest {

    /**
     * Waits until the adapter is set and not empty, so callers may read item 0 at once.
     */
    private static ListView list(View root, int id) throws Exception {
        ListView list = (ListView) root.findViewById(id);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Every row shows whole in the list at once: a row without pictures keeps no room for them. */
    private static void rowsShowWhole(ListView list) {
        AppTestSupport.shown(list);
        // Child count equals item count only when every row is laid out at once, none scrolled out
        // of view.
        assertEquals(list.getCount(), list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's bottom must lie within the list's height, so no row is cut off at the
            // edge.
            assertTrue(list.getChildAt(i).getBottom() <= list.getHeight());
        }
    }

    private static String text(View root, int id) {
        // Casts the found view to TextView; an id absent from the root makes the call fail with
        // NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Each call logs in again and opens a fresh detail screen, which the comment tests use to see
     * what was kept.
     */
    private static NewsDetailActivity openNews(int position) throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        NewsFragment tab = AppTestSupport.tab(main, "公司新闻", NewsFragment.class);
        ListView news = list(tab.getView(), R.id.newsList);
        AppTestSupport.tapRow(news, position);
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        NewsDetailActivity detail = AppTestSupport.start(NewsDetailActivity.class, intent);
        // The comment count label starting with 评论 marks the detail screen as loaded.
        AppTestSupport.waitFor(() -> text(detail.getWindow().getDecorView(), R.id.commentCount).startsWith("评论"));
        return detail;
    }

    @Test
    public void newsListShowsPublishedNewsPinnedFirstAndOpensOne() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        NewsFragment tab = AppTestSupport.tab(main, "公司新闻", NewsFragment.class);
        ListView news = list(tab.getView(), R.id.newsList);
        // Exactly two published news items are expected, and the pinned one comes first.
        assertEquals(2, news.getAdapter().getCount());
        NewsListInfoBean.NewsItemBean first = (NewsListInfoBean.NewsItemBean) news.getAdapter().getItem(0);
        assertEquals("一季度销售冠军揭晓", first.getNewTitle());
        // The pinned flag on the first row is the text 是, not a boolean.
        assertEquals("是", first.getToTop());
        assertEquals("翠湖花园二期开盘", ((NewsListInfoBean.NewsItemBean) news.getAdapter().getItem(1)).getNewTitle());
        rowsShowWhole(news);

        AppTestSupport.tapRow(news, 1);
        Intent intent = AppTestSupport.waitForStart();
        // The detail screen gets the whole row item in the item extra, not an id.
        NewsListInfoBean.NewsItemBean sent = (NewsListInfoBean.NewsItemBean) intent.getSerializableExtra("item");
        assertEquals("翠湖花园二期开盘", sent.getNewTitle());
        NewsDetailActivity detail = AppTestSupport.start(NewsDetailActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        assertEquals("翠湖花园二期开盘", text(root, R.id.newsTitle));
        // reading it makes me one of its viewers
        AppTestSupport.waitFor(() -> text(root, R.id.seeCount).startsWith("浏览") && !text(root, R.id.seeCount).endsWith("0"));
        // The publisher name on the detail screen is checked only after the view count has loaded.
        assertEquals("张伟", text(root, R.id.publishPerson));
    }

    @Test
    public void selectedNewsAreMarkedRead() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        NewsFragment tab = AppTestSupport.tab(main, "公司新闻", NewsFragment.class);
        ListView news = list(tab.getView(), R.id.newsList);
        AppTestSupport.longPressRow(news, 0);
        // A long press enters select mode: the operation bar shows and the main bottom bar hides.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.popOprLinear).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mainBottomLinear).getVisibility());
        // in select mode a tap selects the second row too
        AppTestSupport.tapRow(news, 1);
        MessageTestSupport.tap(tab.getView().findViewById(R.id.readedLinear));
        // The bottom bar returns as soon as the read action is tapped, before the request's toast
        // appears.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainBottomLinear).getVisibility());
        // The toast arrives after the request, so it is awaited; only its prefix is fixed.
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null
                && AppTestSupport.toastText().startsWith("已读"));
        AppTestSupport.waitFor(() -> ((NewsListInfoBean.NewsItemBean) news.getAdapter().getItem(0)).getAddInfo().isReaded()
                && ((NewsListInfoBean.NewsItemBean) news.getAdapter().getItem(1)).getAddInfo().isReaded());
    }

    /** The comment row (of the list seen on the screen) that shows the text. */
    private static View commentRow(ListView comments, String text) throws Exception {
        // Finds the comment by its text in the adapter data, then returns its laid-out row. The
        // first match wins, and no match fails the test.
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            if (text.equals(((NewsBean.NewCommentsBean) comments.getAdapter().getItem(i)).getDiscussText())) {
                return AppTestSupport.listRow(comments, i);
            }
        }
        throw new AssertionError("no comment " + text);
    }

    @Test
    public void aCommentAndItsReplyAreKept() throws Exception {
        NewsDetailActivity detail = openNews(0);
        View root = detail.getWindow().getDecorView();
        // The count label is 评论, a carriage return, then the number, so 评论\r3 gives 3.
        int before = Integer.parseInt(text(root, R.id.commentCount).replace("评论\r", ""));
        // Tapping the bottom bar opens the comment panel that the submit button belongs to.
        MessageTestSupport.tap(root.findViewById(R.id.bottomLinear));
        assertEquals(View.VISIBLE, root.findViewById(R.id.commentLinear).getVisibility());
        ((TextView) root.findViewById(R.id.commentContent)).setText("恭喜恭喜");
        MessageTestSupport.tap(root.findViewById(R.id.commentSubmit));
        // The count must rise by exactly one, and the panel must close after a good submit.
        AppTestSupport.waitFor(() -> text(root, R.id.commentCount).equals("评论\r" + (before + 1)));
        assertEquals(View.GONE, root.findViewById(R.id.commentLinear).getVisibility());

        // a finger on my comment opens the reply panel under it
        ListView comments = (ListView) root.findViewById(R.id.repleyLv);
        View row = commentRow(comments, "恭喜恭喜");
        // Taps one pixel inside the reply text of that row, in the list's coordinates: the row's
        // top plus the text view's offset within the row.
        AppTestSupport.fingerTap(comments, row.getWidth() / 2f, row.getTop() + row.findViewById(R.id.replyContent).getTop() + 1);
        // Idles for the pressed-state duration, so the click that the list posts after showing the
        // pressed state gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        // A hint of 回复, a tab, then the commenter's name shows the panel is now replying to that
        // comment.
        assertEquals("回复\t系统管理员", ((TextView) root.findViewById(R.id.commentContent)).getHint().toString());
        ((TextView) root.findViewById(R.id.commentContent)).setText("谢谢");
        MessageTestSupport.tap(root.findViewById(R.id.commentSubmit));
        AppTestSupport.waitFor(() -> root.findViewById(R.id.commentLinear).getVisibility() == View.GONE);

        // opened again, the news shows both, the reply under the comment; 写评论 stays on the screen
        View again = openNews(0).getWindow().getDecorView();
        // Replies sit in a nested list inside their comment's row, not as rows of the outer list.
        ListView replies = (ListView) commentRow((ListView) again.findViewById(R.id.repleyLv), "恭喜恭喜").findViewById(R.id.repleyItemLv);
        assertEquals("谢谢", ((TextView) AppTestSupport.listRow(replies, 0).findViewById(R.id.replyContent)).getText().toString());
        AppTestSupport.shown(again.findViewById(R.id.bottomLinear));
    }

    /** A long press on one's own reply opens the edit menu, whose 删除 deletes the reply. */
    @Test
    public void ownReplyIsDeletedFromTheEditMenu() throws Exception {
        View root = openNews(1).getWindow().getDecorView();
        // Adds a new comment first, so the reply to be deleted is one's own and sits under a known
        // comment.
        int before = Integer.parseInt(text(root, R.id.commentCount).replace("评论\r", ""));
        MessageTestSupport.tap(root.findViewById(R.id.bottomLinear));
        ((TextView) root.findViewById(R.id.commentContent)).setText("开盘时间定了吗");
        MessageTestSupport.tap(root.findViewById(R.id.commentSubmit));
        AppTestSupport.waitFor(() -> text(root, R.id.commentCount).equals("评论\r" + (before + 1)));
        ListView comments = (ListView) root.findViewById(R.id.repleyLv);
        View row = commentRow(comments, "开盘时间定了吗");
        AppTestSupport.fingerTap(comments, row.getWidth() / 2f, row.getTop() + row.findViewById(R.id.replyContent).getTop() + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        ((TextView) root.findViewById(R.id.commentContent)).setText("下月初");
        MessageTestSupport.tap(root.findViewById(R.id.commentSubmit));
        AppTestSupport.waitFor(() -> root.findViewById(R.id.commentLinear).getVisibility() == View.GONE);

        View again = openNews(1).getWindow().getDecorView();
        ListView replies = (ListView) commentRow((ListView) again.findViewById(R.id.repleyLv), "开盘时间定了吗").findViewById(R.id.repleyItemLv);
        // The long press goes to a reply row in the nested list of the reopened screen.
        AppTestSupport.longPressRow(replies, 0);
        // The popup comes from the shadow application's latest PopupWindow; its right-hand item
        // must be the delete entry.
        PopupWindow menu = AppTestSupport.app().getLatestPopupWindow();
        TextView delete = (TextView) menu.getContentView().findViewById(R.id.right);
        assertEquals("删除", delete.getText().toString());
        AppTestSupport.tap(delete);
        // Deleting needs the confirm dialog's sure button, just like removal elsewhere.
        AppTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_sure));
        AppTestSupport.waitFor(() -> "删除成功!".equals(AppTestSupport.toastText()));
        // The nested reply list must be empty at once on the same screen, without reopening it.
        assertEquals(0, replies.getAdapter().getCount());
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        NewsDetailActivity detail = openNews(1);
        View root = detail.getWindow().getDecorView();
        String before = text(root, R.id.commentCount);
        MessageTestSupport.tap(root.findViewById(R.id.bottomLinear));
        MessageTestSupport.tap(root.findViewById(R.id.commentSubmit));
        // An empty submit is refused with a toast; the panel stays open and the count label is
        // unchanged.
        assertEquals("输入内容不能为空!", AppTestSupport.toastText());
        assertEquals(View.VISIBLE, root.findViewById(R.id.commentLinear).getVisibility());
        assertEquals(before, text(root, R.id.commentCount));
    }

    @Test
    public void noticeListShowsPinnedFirstAndOpensOne() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        NoticeFragment tab = AppTestSupport.tab(main, "通知公告", NoticeFragment.class);
        ListView notices = list(tab.getView(), R.id.noticesList);
        assertEquals(2, notices.getAdapter().getCount());
        NoticeListInfoBean.NoticeItemBean first = (NoticeListInfoBean.NoticeItemBean) notices.getAdapter().getItem(0);
        assertEquals("安全生产检查通知", first.getNoticeTitle());
        assertEquals("系统管理员", first.getIssuePerson());
        rowsShowWhole(notices);

        AppTestSupport.tapRow(notices, 0);
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(NoticeDetailActivity.class.getName(), intent.getComponent().getClassName());
        NoticeDetailActivity detail = AppTestSupport.start(NoticeDetailActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        assertEquals("安全生产检查通知", text(root, R.id.noticeTitle));
        // The view count must not end in 0 once opening the notice has counted this reader.
        AppTestSupport.waitFor(() -> !text(root, R.id.seeCount).endsWith("0"));
        assertEquals("2024-03-26", text(root, R.id.publishDate));

        // the list now shows it read, once its search drawer's 确定 reloads it
        AppTestSupport.openDrawer(tab.getView().findViewById(R.id.title_rightlinear),
                (DrawerLayout) tab.getView().findViewById(R.id.mDrawerLayout));
        MessageTestSupport.tap(tab.getView().findViewById(R.id.sure));
        AppTestSupport.waitFor(() -> ((NoticeListInfoBean.NoticeItemBean) notices.getAdapter().getItem(0)).getAddInfo().isReaded());
    }

    /** Pulled up at the end of the notices, the list says so and lets go: the search's 确定 reloads it after. */
    @Test
    public void pullingUpAtTheEndOfTheNoticesLeavesTheListFree() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        NoticeFragment tab = AppTestSupport.tab(main, "通知公告", NoticeFragment.class);
        ListView notices = list(tab.getView(), R.id.noticesList);
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) tab.getView().findViewById(R.id.refreshLayout);
        // Waits for the first load to end before calling startLoadMore directly in place of a
        // drag.
        AppTestSupport.waitFor(() -> !refresh.isRefreshing());
        refresh.startLoadMore();
        AppTestSupport.waitFor(() -> "没有更多数据!".equals(AppTestSupport.toastText()));
        // Idles the looper two seconds, so work the layout delays after the toast has run before
        // the search is tried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        AppTestSupport.openDrawer(tab.getView().findViewById(R.id.title_rightlinear),
                (DrawerLayout) tab.getView().findViewById(R.id.mDrawerLayout));
        ((TextView) AppTestSupport.shown(tab.getView().findViewById(R.id.title_et))).setText("安全生产");
        MessageTestSupport.tap(tab.getView().findViewById(R.id.sure));
        AppTestSupport.waitFor(() -> notices.getAdapter().getCount() == 1);
        assertEquals("安全生产检查通知", ((NoticeListInfoBean.NoticeItemBean) notices.getAdapter().getItem(0)).getNoticeTitle());
    }
}
