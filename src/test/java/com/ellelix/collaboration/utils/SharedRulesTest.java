/*
 * Checks, under Robolectric, four helpers several screens share: Chinese text conversion that
 * depends on a stored language preference, relative time labels measured against a fixed "now",
 * ID-number validation, and building a collapsible tree from struId prefixes.
 */
package com.ellelix.collaboration.utils;

import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.weight.treeview.TreeBuilder;
import com.ellelix.collaboration.weight.treeview.TreeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The shared rules that many screens rest on: language, dates, ID numbers, trees. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    @Test
    public void titlesTurnTraditionalOnlyWhenTheUserChoseIt() {
        assertEquals("销售报表", ChineseConverter.toTraditional("销售报表"));
        // The first assertion has to run before this preference is written, since it checks that
        // unconverted text is the default.
        PrefsUtils.putIntPref(BaseApplication.context, "language", 1);
        assertEquals("銷售報表", ChineseConverter.toTraditional("销售报表"));
        // A null title gives an empty string, not null.
        assertEquals("", ChineseConverter.toTraditional(null));
    }

    @Test
    public void friendlyTimesCountBackFromNow() throws Exception {
        java.util.Date now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2026-05-10 12:00:00");
        // 30 seconds before now shows as just now.
        assertEquals("刚刚", DateUtils.toFriendlyTime("2026-05-10 11:59:30", now));
        assertEquals("5分钟前", DateUtils.toFriendlyTime("2026-05-10 11:55:00", now));
        assertEquals("3小时前", DateUtils.toFriendlyTime("2026-05-10 09:00:00", now));
        // The previous calendar day shows as yesterday plus its time.
        assertEquals("昨天 22:15", DateUtils.toFriendlyTime("2026-05-09 22:15:00", now));
        // Nine days back, and a future time on the next line, both come back unchanged.
        assertEquals("2026-05-01 08:00:00", DateUtils.toFriendlyTime("2026-05-01 08:00:00", now));
        assertEquals("2026-05-11 08:00:00", DateUtils.toFriendlyTime("2026-05-11 08:00:00", now));
    }

    @Test
    public void idNumbersNeedTheirCheckCharacterAndARealBirthDate() {
        assertTrue(StringUtils.isValidIdCard("11010519491231002x"));
        // This is the first ID with a different check character, so only that character makes it
        // fail.
        assertFalse(StringUtils.isValidIdCard("110105194912310021"));
        // Month 13 is rejected.
        assertFalse(StringUtils.isValidIdCard("110105194913310021"));
        assertFalse(StringUtils.isValidIdCard("110105209912310029"));
    }

    @Test
    public void treeRowsHangUnderTheirLongestStruIdPrefix() {
        TreeData company = new TreeData("C1", "公司", "0001");
        TreeData dept = new TreeData("D1", "部门", "00010001");
        TreeData team = new TreeData("T1", "小组", "000100010001");
        TreeData other = new TreeData("C2", "另一公司", "0002");
        // Children come before their parents here, so the build cannot rely on input order.
        List<TreeData> roots = TreeBuilder.buildTree(Arrays.asList(team, company, other, dept));
        assertEquals(Arrays.asList(company, other), roots);
        assertSame(dept, team.getParentNode());
        // Level counts from 0 at a root, so a third-tier node has level 2.
        assertEquals(2, team.getLevel());
        // Nodes start collapsed, so only the roots are visible and the second root sits at index
        // 1.
        assertEquals(1, TreeBuilder.visibleNodes(roots).indexOf(other));
        company.setExpanded(true);
        // Expanding the company shows its department but not the team, because the department is
        // still collapsed.
        assertEquals(Arrays.asList(company, dept, other), TreeBuilder.visibleNodes(roots));
    }
}
