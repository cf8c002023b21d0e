package app.features.editgallery;

import app.seldarix.qa.QaOptions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fixed option lists for profile editing, built once when the class loads.
 */
public final class ProfileOptionLists {
    public static final List<l0.g<String, List<String>>> optionGroups;
    public static final List<String> hobbies;
    public static final List<String> interests;

    static {
        final l0.g[] groups = new l0.g[6];
        // Age choices run from "17" to "129": 113 values, each index plus 17.
        final ArrayList ages = new ArrayList<>(113);
        for (int index = 0; index < 113; index++) {
            ages.add(String.valueOf(index + 17));
        }
        groups[0] = new l0.g<>("Age", ages);
        // Weight and height lists hold each value the l0.w.c iterator yields, as text, for bounds
        // 30 to 200 and 100 to 250.
        final l0.w.a weightRange = new l0.w.c(30, 200);
        final ArrayList list = new ArrayList<>(h0.j.a.e.i0.i.d0(weightRange, 10));
        final Iterator iterator = weightRange.iterator();
        while (((l0.w.b) iterator).b) {
            list.add(String.valueOf(((l0.o.k) iterator).a()));
        }
        groups[1] = new l0.g<>("Weight", list);
        final l0.w.a heightRange = new l0.w.c(100, 250);
        final ArrayList list2 = new ArrayList<>(h0.j.a.e.i0.i.d0(heightRange, 10));
        final Iterator iterator2 = heightRange.iterator();
        while (((l0.w.b) iterator2).b) {
            list2.add(String.valueOf(((l0.o.k) iterator2).a()));
        }
        groups[2] = new l0.g<>("Height", list2);
        final List regions = h0.j.a.e.i0.i.Y1(new String[] { "Mumbai", "Delhi", "Bengaluru", "Kolkata", "Chennai", "Ahmedabad", "Hyderabad", "Pune", "Surat", "Kanpur", "Jaipur", "Lucknow", "Other" });
        groups[3] = new l0.g<>("Region", regions);
        final QaOptions instance = QaOptions.INSTANCE;
        // Education reuses QaOptions.educationLevels, so both places read the same list.
        final List educationLevels = QaOptions.educationLevels;
        groups[4] = new l0.g<>("Education", educationLevels);
        final List occupations = h0.j.a.e.i0.i.Y1(new String[] { "Doctor", "Manager", "Teacher", "Professor", "Automobile work", "Repairs and service", "Garment", "Hair dressing", "Packing and services", "Worker", "Small scale industry", "Engineer", "Accountant" });
        groups[5] = new l0.g<>("Occupation", occupations);
        // Group order is fixed as Age, Weight, Height, Region, Education, Occupation; anything
        // indexing by position relies on it.
        optionGroups = h0.j.a.e.i0.i.Y1(groups);
        hobbies = h0.j.a.e.i0.i.Y1(new String[] { "Drawe", "Swim", "Sing", "Home", "Travel", "Climbing", "Eat", "TV" });
        interests = h0.j.a.e.i0.i.Y1(new String[] { "Love", "Sexy", "Travel", "Dinner", "Dating", "Movie", "Drink", "Friend" });
    }
}
