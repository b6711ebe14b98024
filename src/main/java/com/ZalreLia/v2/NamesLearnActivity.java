/*
 * Runs a spaced-repetition session over the names, keeping its place in the stage, position and
 * queue fields and redrawing every view through renderStage after each change. onCreate builds the
 * due queue and picks the first stage. recordAnswer stores each answer in the "names_learn"
 * preferences and moves on. showNextName appends one never-studied name when asked for more.
 */
package com.ZalreLia.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.PriteDex.DeferredActionRunner;
import com.SydaTro.IslamicCalFree.R;
import com.ZalreLia.names.NamesStore;

import java.util.ArrayList;
import java.util.List;

import app.listeners.FeatureClickListener;
import app.listeners.MultiActionClickListener;
import app.names.ui.LearnInsetsListener;
import app.names.ui.LearnStore;
import app.quran.ui.ActionClickListener5;
import app.quran.ui.DispatchClickListener;
import app.quran.ui.MenuClickListener;
import app.settings3.DateKeyMigrator;
import base.BaseActivity;

/**
 * Spaced-repetition learning of the names. Stage 0 is the intro, stage 1 goes through the queue
 * of names due for review, stage 2 says the queue is done and offers the next new name.
 */
public final class NamesLearnActivity extends BaseActivity {

    /** Listener kinds that no other case of the shared listeners claims. */
    static final int KIND_LEARN = 99;

    public int extraIndex;
    public View topBar;
    public View contentFrame;
    public TextView nameView;
    public TextView meaningView;
    public TextView progressView;
    public Button primaryButton;
    public Button secondaryButton;

    /**
     * Selects which screen renderStage draws; renderStage itself rewrites it to 2 when stage 1 has
     * nothing left to show.
     */
    public int stage;
    /**
     * Index into queue of the name on screen, not a name index.
     */
    public int position;
    /** Name indices (0-based) due for review. */
    public final ArrayList<Integer> queue = new ArrayList<>();
    /** Set once the user asks for new names after the due ones. */
    public boolean continueMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_names_learn);
        topBar = findViewById(R.id.learn_top_bar);
        contentFrame = findViewById(R.id.learn_content);
        nameView = findViewById(R.id.learn_name);
        meaningView = findViewById(R.id.learn_meaning);
        progressView = findViewById(R.id.learn_progress);
        primaryButton = findViewById(R.id.learn_primary);
        secondaryButton = findViewById(R.id.learn_secondary);
        findViewById(R.id.learn_root).setOnApplyWindowInsetsListener(new LearnInsetsListener(this));
        findViewById(R.id.learn_back).setOnClickListener(new MultiActionClickListener(this, KIND_LEARN));

        // The queue is built before the stage is chosen, because an empty queue sends a returning
        // user straight to stage 2.
        buildQueue();
        boolean introSeen = getApplicationContext().getSharedPreferences("names_v2", Context.MODE_PRIVATE)
                .getBoolean("learn_intro_seen", false);
        // An unseen intro always wins, giving stage 0 even with names due. After it, a queue of
        // three due names gives stage 1 and an empty one gives stage 2.
        stage = !introSeen ? 0 : queue.isEmpty() ? 2 : 1;
        position = 0;
        renderStage();
    }

    /** Collects the names studied before whose review date has come and are not learned yet. */
    public final void buildQueue() {
        queue.clear();
        String today = DateKeyMigrator.today();
        int count = NamesStore.loadNames(this).size();
        for (int i = 0; i < count; i++) {
            LearnStore.LearnState state = LearnStore.loadLearnState(this, i);
            // A name is due when its stored date key sorts at or before today's as a string. An
            // empty date marks a name never studied, which only showNextName picks up.
            if (!state.learned && !state.date.isEmpty() && state.date.compareTo(today) <= 0) {
                queue.add(i);
            }
        }
    }

    public final void renderStage() {
        List<NamesStore.NameEntry> names = NamesStore.loadNames(this);
        // The progress line is redrawn for every stage, counting learned names against the full
        // list size.
        progressView.setText(getString(R.string.names_learned_line,
                String.valueOf(LearnStore.countLearned(this)), String.valueOf(names.size())));
        if (stage == 0) {
            nameView.setText(R.string.names_learn);
            meaningView.setText(R.string.names_learn_invite);
            primaryButton.setText(R.string.names_start);
            primaryButton.setOnClickListener(new MenuClickListener(this, KIND_LEARN));
            secondaryButton.setVisibility(View.GONE);
            return;
        }
        // A stage 1 whose position has run past the queue end falls through to the done screen
        // below.
        if (stage == 1 && position < queue.size()) {
            int index = queue.get(position);
            NamesStore.NameEntry entry = NamesStore.getNameAt(this, index);
            nameView.setText(entry == null ? "" : entry.name);
            meaningView.setText(entry == null ? "" : entry.meaning);
            primaryButton.setText(R.string.names_i_know);
            primaryButton.setOnClickListener(new FeatureClickListener(this, index, KIND_LEARN));
            secondaryButton.setText(R.string.names_again);
            secondaryButton.setOnClickListener(new ActionClickListener5(this, index, KIND_LEARN));
            secondaryButton.setVisibility(View.VISIBLE);
            return;
        }
        stage = 2;
        nameView.setText(R.string.done);
        // The count is the whole queue size, so names appended by showNextName in this session are
        // included.
        meaningView.setText(getString(R.string.names_done_msg, String.valueOf(queue.size())));
        primaryButton.setText(R.string.names_next_name);
        primaryButton.setOnClickListener(new DispatchClickListener(this, KIND_LEARN));
        secondaryButton.setText(R.string.done);
        secondaryButton.setOnClickListener(v -> new DeferredActionRunner(this, KIND_LEARN).run());
        secondaryButton.setVisibility(View.VISIBLE);
    }

    /** Queues the first name never studied and shows it; with none left the done stage stays. */
    public final void showNextName() {
        int count = NamesStore.loadNames(this).size();
        for (int i = 0; i < count; i++) {
            LearnStore.LearnState state = LearnStore.loadLearnState(this, i);
            // A name qualifies only if it has no stored date, is not learned and is not already
            // queued in this session; the first in list order is taken.
            if (!state.learned && state.date.isEmpty() && !queue.contains(i)) {
                queue.add(i);
                // Points position at the name just appended, so renderStage shows it.
                position = queue.size() - 1;
                stage = 1;
                renderStage();
                return;
            }
        }
        stage = 2;
        renderStage();
    }

    /**
     * A known name moves one level up and is reviewed after that level's interval, learned at the
     * top level; a missed one starts again at level 0.
     */
    public final void recordAnswer(int index, boolean correct) {
        LearnStore.LearnState state = LearnStore.loadLearnState(this, index);
        // Levels are capped at the last interval index. For example, with five intervals a known
        // name at level 3 goes to 4 and becomes learned, one already at level 4 stays at 4, and a
        // missed one drops to 0.
        int level = correct ? Math.min(state.level + 1, LearnStore.intervals.length - 1) : 0;
        boolean learned = correct && level == LearnStore.intervals.length - 1;
        String date = LearnStore.addDays(LearnStore.intervals[level], DateKeyMigrator.today());
        getApplicationContext().getSharedPreferences("names_learn", Context.MODE_PRIVATE).edit()
                .putString("n" + (index + 1), level + "," + date + "," + (learned ? 1 : 0)).apply();
        // After the write is queued the session moves on: to the next due name, then to a new name
        // if continue mode is set, else to the done screen.
        position++;
        if (position < queue.size()) {
            renderStage();
        } else if (continueMode) {
            showNextName();
        } else {
            stage = 2;
            renderStage();
        }
    }
}
