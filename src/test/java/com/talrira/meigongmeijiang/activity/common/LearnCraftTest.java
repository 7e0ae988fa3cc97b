/*
 * Seeds three master posts on the test server, logs in as a viewer and drives the learn-craft
 * list. It checks the rows, narrows them with the region wheel (index 0) and the work-type wheel
 * (index 1), and checks that the call button dials the listed master. A post seeded after the
 * screen opened shows up once the filters change.
 */
package com.talrira.meigongmeijiang.activity.common;

import static com.talrira.meigongmeijiang.activity.master.MasterListsTest.masterNews;
import static com.talrira.meigongmeijiang.activity.master.MasterListsTest.open;
import static com.talrira.meigongmeijiang.activity.master.MasterListsTest.pick;
import static com.talrira.meigongmeijiang.activity.master.MasterListsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talrira.meigongmeijiang.AppTest;
import com.talrira.meigongmeijiang.R;
import com.talrira.meigongmeijiang.activity.master.MasterListsTest;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;

/** The learn-craft list (apprentice posts), its filters and contact. */
public class LearnCraftTest extends AppTest {

    @Test
    public void learnCraftListFiltersAndContactDials() throws IOException {
        MasterListsTest.reset();
        // Each post has a different master, district and work type, so each filter combination
        // below leaves at most one of them.
        masterNews(server, "13900000005", "2", "长安区", "建筑师傅", "钢筋工");
        masterNews(server, "13900000003", "2", "碑林区", "安装师傅", "灯具");
        masterNews(server, "13900000001", "1", "雁塔区", "装修师傅", "木工");
        loginAs("13700000001");
        Activity a = open(LearnCraftActivity.class);
        // Before any filter the list shows several masters, with type, category, price and
        // city-plus-district fields on their rows.
        assertTrue(rows(a).containsAll(Arrays.asList("王师傅", "陈师傅", "建筑师傅", "钢筋工活", "300", "西安市长安区")));
        assertFalse(rows(a).contains("张师傅"));

        // Filtering on 建筑/钢筋工 keeps only the 长安区 post, so its master heads the list and the other
        // is gone.
        pick(a, 1, "建筑", "钢筋工");
        assertEquals("陈师傅", rows(a).get(0));
        assertFalse(rows(a).contains("王师傅"));
        // 碑林区 combined with the still-selected 钢筋工 matches no seeded post, so the list collapses
        // to its single empty row.
        pick(a, 0, "西安市", "碑林区");
        assertEquals("[暂无数据]", rows(a).toString());
        pick(a, 1, "安装", "灯具");
        assertEquals("王师傅", rows(a).get(0));

        // With 碑林区 and 灯具 selected, the call button dials the phone that seeded that post, and the
        // viewer's gold reads 100 afterwards.
        click(a, R.id.tvCall);
        assertEquals("tel:13900000003", shadowOf(app).getNextStartedActivity().getData().toString());
        assertEquals("100", server.account("13700000001").get("gold"));

        masterNews(server, "13900000007", "2", "新城区", "货车师傅", "小型货车");
        // Choosing 全市 clears the district, and the single-value pick on the type wheel selects the
        // freight entry, which surfaces the post seeded after the screen opened.
        pick(a, 0, "西安市", "全市");
        pick(a, 1, "货跑跑");
        assertEquals("周师傅", rows(a).get(0));
    }
}
