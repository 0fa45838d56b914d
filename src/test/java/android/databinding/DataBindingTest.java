/*
 * Checks the generated data-binding code under Robolectric, inflating every layout through an
 * inflater themed with AppTheme. The first test walks every layout in the sKeys registry, checks
 * that binding its root again returns the same binding, and gathers any public View or binding
 * field left null. It then expects exactly 16 layouts and none unbound. The other two tests look
 * at single fields of the family screen and at the included layout of the feedback screen.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelvania.spy.R;
import com.pelvania.spy.databinding.ActivityWifiusFamilyBinding;
import com.pelvania.spy.databinding.ChoiceQuestionTypeBinding;
import com.pelvania.spy.databinding.FeedbackBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    /**
     * The theme wrapper lets theme attributes used by the layouts resolve against AppTheme.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyRegisteredLayoutBindsAllItsViews() throws Exception {
        List<String> unbound = new ArrayList<>();
        for (Map.Entry<String, Integer> layout : DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.entrySet()) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getValue(), null, false);
            // Binding a root that is already bound must return the existing binding, not a new
            // one.
            assertSame(layout.getKey(), binding, DataBindingUtil.bind(binding.getRoot()));
            for (Field field : binding.getClass().getFields()) {
                // Only public fields typed as a View or a nested binding are checked; other public
                // fields are skipped.
                boolean bound = View.class.isAssignableFrom(field.getType())
                        || ViewDataBinding.class.isAssignableFrom(field.getType());
                if (bound && field.get(binding) == null) {
                    unbound.add(layout.getKey() + " " + field.getName());
                }
            }
            // A freshly inflated binding must have no pending bindings left.
            assertFalse(layout.getKey(), binding.hasPendingBindings());
        }
        // A change in the number of registered layouts fails this check.
        assertEquals(16, DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.size());
        // Comparing with an empty list makes a failure print every unbound layout and field at
        // once.
        assertEquals(new ArrayList<String>(), unbound);
    }

    @Test
    public void familyScreenBindsItsTopAndBottomSpacesApart() {
        ActivityWifiusFamilyBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_wifius_family, null, false);
        // The two spaces must be separate view objects.
        assertNotSame(binding.topSpaceView, binding.bottomSpaceView);
        // bottomSpaceView must be a direct child of the root.
        assertSame(binding.getRoot(), binding.bottomSpaceView.getParent());
    }

    @Test
    public void includedLayoutBindsIntoItsParentAndRebindsThroughIt() {
        FeedbackBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_feedback, null, false);
        ChoiceQuestionTypeBinding included = binding.questionTypeLayout;
        View includedRoot = included.getRoot();
        // The included root sits inside a LinearLayout of the feedback screen, and binding it
        // again returns the binding already held by the parent.
        assertTrue(includedRoot.getParent() instanceof LinearLayout);
        assertSame(binding.getRoot(), ((View) includedRoot.getParent()).getRootView());
        assertSame(included, DataBindingUtil.bind(includedRoot));
        assertSame(included.questionLayout, includedRoot.findViewById(R.id.ll_question));

        // After invalidateAll, neither the included binding nor its parent may be left with
        // pending bindings.
        included.invalidateAll();
        assertFalse(included.hasPendingBindings());
        assertFalse(binding.hasPendingBindings());
    }
}
