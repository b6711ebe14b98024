/*
 * Creates tags and links the selected ones to the hadith chosen in the static prefs field.
 * onCreate sets up close and save buttons in the action bar and loads the lock state. It reads
 * tableName only when the static locked flag is false, opens the helper and the tag data objects,
 * then fills the list with every stored tag. The add button saves the typed tag when the app is
 * unlocked or no tag exists yet; otherwise a dialog offers to unlock. Save writes one link per
 * selected tag and always closes.
 */
package com.sydatro.hadith;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

import app.quran.ui.CancelClickListener3;
import app.quran.ui.UpgradeClickListener;
import app.data.db.BookDatabase;
import app.data.db.TagDao;
import app.data.db.TagLinkDao;
import app.data.db.TagsLoader;
import app.data.model.NoteSelection;
import app.data.model.Tag;
import app.data.model.TagLink;
import lib.userdata.adapter.TagListAdapter;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import app.util.LockManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TagsDialogFragment extends Activity implements OnClickListener{
    public static Boolean locked;
    public EditText tagInput;
    public static ListView tagList;
    public Button addTagButton;
    public Button saveButton;
    public Button closeButton;
    public Tag currentTag;
    public List<Tag> tags;
    public TagListAdapter tagAdapter;
    public String tableName;
    public LockManager lockManager;
    public static NoteSelection prefs;

    /**
     * The same Tag object is reused for every press while this activity lives; only its name is
     * refreshed from the input box.
     */
    public final Tag getCurrentTag(){
        if(currentTag == null)
            currentTag = new Tag();
        currentTag.name = tagInput.getText().toString();
        return currentTag;
    }

    /**
     * A new adapter is built on each call, so a tag created by saveTag shows at once. The Tag
     * objects in tags are the ones the save branch of onClick checks for selected.
     */
    public void loadTags(){
        tags = new ArrayList<Tag>();

        List<Tag> list = null;
        try {
            // read every stored tag
            list = TagDao.instance.database.getTagDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        tags = list;

        tagAdapter = new TagListAdapter(this,
                R.layout.tag_details_list_item, tags);
        tagAdapter.notifyDataSetChanged();
        tagList.setAdapter(tagAdapter);
    }

    /**
     * Names that are empty or only spaces are not stored; for example "  " has length 2 but
     * trimmed length 0. The list is reloaded and the keyboard hidden in every case.
     */
    public final void saveTag(){
        boolean saveStatus = false;
        if (getCurrentTag().name.length() != 0 && getCurrentTag().name.trim().length() > 0) {
            try {
                // store the tag through the tags table access object
                TagDao.instance.database.getTagDao().create(getCurrentTag());
                saveStatus = true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // The toast shows only if create returned without throwing.
            if (saveStatus)
                Toast.makeText(this, getResources().getString(R.string.tagsave), Toast.LENGTH_LONG).show();
        }
        loadTags();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tagInput.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        // Each selected tag overwrites success, so it reflects only the last link written. With
        // three selected tags where only the last store throws, no toast appears.
        boolean success = false;
        List<Tag> lstBio = null;
        if(v_id == closeButton.getId()){
            finish();
        }
        else if(v_id == saveButton.getId()){
            // Links need a selection and a non-empty tableName. tableName stays null when locked
            // was true in onCreate, and then save only closes the screen.
            if(prefs != null && tableName != null && !tableName.equals("")) {
                // Each selected tag gives one TagLink; unselected tags are ignored.
                for(Tag tag:tags){
                    if(tag.selected){
                        TagLink link = new TagLink();
                        link.tableName = tableName;
                        // The hadith id goes into kitabId and the selected tag's id into tagId,
                        // so each link names the tag it was made for.
                        link.kitabId = prefs.getHadithId();
                        prefs.getBookName();
                        link.tagId = tag.id;
                        prefs.getHadithNo();
                        try {
                            // store the link through the tag links table access object
                            TagLinkDao.instance.database.getTagLinkDao().createOrUpdate(link);
                            success = true;
                        } catch (SQLException e) {
                            e.printStackTrace();
                            success = false;
                        }
                    }
                }
                if(success){
                    Toast.makeText(this, getResources().getString(R.string.hadithtag), Toast.LENGTH_LONG).show();
                }
            }
            finish();
        }
        else if(v_id == addTagButton.getId()){
            // Unlocked users can add any number of tags. Locked users can add one only while the
            // store is empty: zero stored tags calls saveTag, one or more shows the unlock dialog.
            if(LockManager.unlocked){
                saveTag();
            }
            else {
                try {
                    lstBio = TagDao.instance.database.getTagDao().queryForAll();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if(lstBio.size() <1) {
                    saveTag();
                }
                else{
                    String msgHadit = getResources().getString(R.string.hadit);
                    String msgHadithTag = getResources().getString(R.string.msgHadithTag);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setTitle(msgHadit);
                    builder.setMessage(msgHadithTag);
                    builder.setCancelable(true);
                    builder.setNegativeButton(getResources().getString(R.string.cancel),
                            new CancelClickListener3());

                    // The positive button hands this activity to UpgradeClickListener to start the
                    // unlock.
                    builder.setPositiveButton(getResources().getString(R.string.unlock),
                            new UpgradeClickListener(this));

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tag_dialog);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#444343"));
        }
        TextView tvTitle;
        ActionBar aBar = getActionBar();
        aBar.setDisplayShowHomeEnabled(false);
        aBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.editnotenavigation, null);

        tvTitle = (TextView) v.findViewById(R.id.lbltitle);
        closeButton = (Button) v.findViewById(R.id.btn_close);
        saveButton = (Button) v.findViewById(R.id.btn_update);

        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.addtagtitle));
        aBar.setCustomView(v);
        aBar.setDisplayShowCustomEnabled(true);
        // LockManager is loaded here, but the tableName check below uses the static locked field,
        // which the caller must set before launch.
        lockManager = LockManager.getInstance(this);
        lockManager.load();
        if(!locked.equals(true)){
            Bundle args = getIntent().getExtras();
            if(args != null){
                tableName = args.getString("ARGS_tableName");
            }
        }

        // No reference to the helper is kept; the matching release is in onDestroy. The three init
        // calls run before loadTags reads through TagDao.instance.
        OpenHelperManager.getHelper(this, BookDatabase.class);
        TagDao.init(this);
        TagLinkDao.init(this);
        TagsLoader.init(this);

        // These three views come from the content layout, unlike the close and save buttons in the
        // action bar view.
        addTagButton  = (Button)findViewById(R.id.btnaddtag);
        tagInput = (EditText)findViewById(R.id.txttag);
        tagList = (ListView)findViewById(R.id.lvtaglist);

        addTagButton.setOnClickListener(this);
        loadTags();
    }

    @Override
    public void onDestroy() {
        // tagList is static, so it is cleared here to stop it holding a view of this finished
        // activity.
        tagList = null;
        OpenHelperManager.releaseHelper();
        System.gc();
        super.onDestroy();
    }

}
