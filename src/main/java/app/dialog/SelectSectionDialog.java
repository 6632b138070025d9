/*
 * Lists chapters of 30 levels each in a vertical scroll list with the highest chapter at the top.
 * loadData works out how many chapters are unlocked from the passed level. initUI builds one
 * SectionItem per chapter and scrolls near the selected one, and each item totals the stars earned
 * across its level range. loadData must run before initUI, since the items read currentSection.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.UserStore;
import i2.LabelUtil;
import app.screenui.PathFinder;
import app.screenui.TaskHolder;
import display.ScreenSize;
import i2.LabelUtil;
import app.widget.DayCellBase;
import app.booster.control.LevelScore;
import app.util.UiBinder;

/**
 * 选择章节的对话框
 */
public class SelectSectionDialog extends BaseDialog2 {
    public TaskHolder ui = new TaskHolder(2);
    public int selectedSection;
    public int maxSection;
    public int currentSection;

    public SelectSectionDialog(int selectedSection) {
        super(true);
        this.selectedSection = selectedSection;//选中的章节
    }

    @Override
    public void bindUI() {
        UiBinder.bindXml(this, "ui/dialog/select_section_dialog.xml");//绑定UI
    }

    @Override
    public void loadData() {
        this.maxSection = 84;//最大的章节数
        // Example: a passed level of 59 gives 59 / 30 + 1 = 2, and 60 gives 3. Small screens
        // unlock all 84 chapters, and the value is capped at 84.
        this.currentSection = UserStore.getInstance().getPassLevel() / 30 + 1;//当前可以玩的章节
        if(ScreenSize.smallScreen){
            this.currentSection = maxSection;
        }
        if(this.currentSection > maxSection){
            this.currentSection = maxSection;
        }
    }

    @Override
    public void initUI() {
        ui.bindViews(this);

        Table table = new Table();
        ScrollPane scrollPane = new ScrollPane(table);
        scrollPane.setSmoothScrolling(false);
        // Only vertical scrolling is enabled.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(((Group) ui.secondary).getWidth(), ((Group) ui.secondary).getHeight());
        scrollPane.setPosition(0, 0);
        ((Group) ui.secondary).addActor(scrollPane);

        float height = 0;
        // Rows run from chapter 84 down to 1, so chapter 1 sits at the bottom. height keeps the
        // last item's height, which is used as the row height for every chapter.
        for(int i = maxSection; i >= 1; i --){
            SectionItem item = new SectionItem(i,//
                i == this.selectedSection,//
                i <= this.currentSection);
            table.row();
            table.add(item);
            height = item.getHeight();
        }

        // Scroll y counts up from the bottom, so chapter n ends about n row heights up, and
        // subtracting half the pane height brings it near the middle. Example: rows 100 high,
        // chapter 10 and a pane 400 high give 1000 - 200 = 800.
        float y = (this.selectedSection * height - scrollPane.getHeight() / 2f);
        // The scroll runs from a short delayed action instead of at once, so it happens on a later
        // act, after the table has been filled.
        scrollPane.addAction(Actions.delay(0.01f, Actions.run(new Runnable() {
            @Override
            public void run() {
                scrollPane.scrollTo(0, y, scrollPane.getWidth(), scrollPane.getHeight());
            }
        })));
    }

    public class SectionItem extends DayCellBase {//章节项
        public final SelectSectionDialog dialog = SelectSectionDialog.this;
        public PathFinder ui = new PathFinder(2);

        public int sectionNo;
        public int startNo;
        public int endNo;

        public boolean selected;
        public boolean unlocked;

        public SectionItem(int sectionNo, boolean selected, boolean unlocked) {
            this.sectionNo = sectionNo;
            this.selected = selected;
            this.unlocked = unlocked;
            UiBinder.bindTemplate(this, "sectionItem");
            ui.bindActors(this);
            ((Image) ui.targetNode).setVisible(this.selected);
            ((Image) ui.startNode).setVisible(this.unlocked);
            LabelUtil.setText(new StringBuilder(), this.sectionNo, "", (Label) ui.openSet);
            // Example: chapter 2 spans levels 31 to 60. Chapter 84 would end at 2520 but is capped
            // at 2500, so it holds 10 levels and 30 possible stars.
            this.startNo = (this.sectionNo - 1) * 30 + 1;
            this.endNo = this.sectionNo * 30;
            int max = 2500;//最大关卡
            if(this.endNo > max) this.endNo = max;

            LabelUtil.setText(new StringBuilder().append(this.startNo).append("~"), this.endNo, (Label) ui.grid);

            Label scoreLabel = (Label) ui.closedSet;
            int score = 0;
            //计算已获得的星级数
            int currentLevel = UserStore.getInstance().getPassLevel();
            // Passed levels add their stored stars, or 3 when no record exists, and levels beyond
            // the passed level add 0.
            for(int i = this.startNo; i <= this.endNo; i ++){
                int s = 3;
                if(i <= currentLevel){
                    LevelScore levelData = UserStore.getInstance().getLevelData(i);
                    if(levelData != null){
                        s = (Integer) levelData.stars;
                    }
                }else{
                    s = 0;
                }
                score += s;
            }
            // The label shows stars earned over 3 stars for each level in the range.
            scoreLabel.setText(new StringBuilder().append(score).append("/").append((this.endNo - this.startNo + 1) * 3).toString());

            this.addListener(new LevelSelectListener(this));
        }
    }
}
