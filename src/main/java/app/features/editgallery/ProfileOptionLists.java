/*
 * Builds fixed option lists for profile fields once, when the class is first loaded. optionGroups
 * pairs each field label with its choices in the order Age, Weight, Height, Region, Education,
 * Occupation, so positions 0 to 5 map to those labels. hobbies and interests are separate flat
 * lists. Every list holds strings, numbers included.
 */
package app.features.editgallery;

import app.seldarix.qa.QaOptions;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProfileOptionLists {
    public static final List<Pair<String, List<String>>> optionGroups;
    public static final List<String> hobbies;
    public static final List<String> interests;

    static {
        final Pair[] groups = new Pair[6];
        // 113 entries built from index plus 17 give ages 17 through 129 as text.
        final ArrayList ages = new ArrayList<>(113);
        for (int index = 0; index < 113; index++) {
            ages.add(String.valueOf(index + 17));
        }
        groups[0] = new Pair<>("Age", ages);
        // Weight and height lists hold each value the IntRange iterator yields, as text, for bounds
        // 30 to 200 and 100 to 250.
        final IntRange weightRange = new IntRange(30, 200);
        // An IntRange is not a Collection, so collectionSizeOrDefault returns the default 10 as
        // the starting capacity and the list grows as it fills, ending with 171 weights from 30 to
        // 200 inclusive.
        final ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(weightRange, 10));
        final Iterator iterator = weightRange.iterator();
        while (iterator.hasNext()) {
            list.add(String.valueOf(((IntIterator) iterator).nextInt()));
        }
        groups[1] = new Pair<>("Weight", list);
        final IntRange heightRange = new IntRange(100, 250);
        // Same pattern, giving 151 heights from 100 to 250 inclusive.
        final ArrayList list2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(heightRange, 10));
        final Iterator iterator2 = heightRange.iterator();
        while (iterator2.hasNext()) {
            list2.add(String.valueOf(((IntIterator) iterator2).nextInt()));
        }
        groups[2] = new Pair<>("Height", list2);
        final List regions = ArraysKt.asList(new String[] { "Mumbai", "Delhi", "Bengaluru", "Kolkata", "Chennai", "Ahmedabad", "Hyderabad", "Pune", "Surat", "Kanpur", "Jaipur", "Lucknow", "Other" });
        groups[3] = new Pair<>("Region", regions);
        final QaOptions instance = QaOptions.INSTANCE;
        // Education reuses QaOptions.EDUCATION_LEVELS, so both places read the same list.
        final List educationLevels = QaOptions.EDUCATION_LEVELS;
        groups[4] = new Pair<>("Education", educationLevels);
        final List occupations = ArraysKt.asList(new String[] { "Doctor", "Manager", "Teacher", "Professor", "Automobile work", "Repairs and service", "Garment", "Hair dressing", "Packing and services", "Worker", "Small scale industry", "Engineer", "Accountant" });
        groups[5] = new Pair<>("Occupation", occupations);
        // asList wraps the array, so optionGroups has a fixed size: entries can be replaced but
        // not added or removed.
        optionGroups = ArraysKt.asList(groups);
        hobbies = ArraysKt.asList(new String[] { "Drawe", "Swim", "Sing", "Home", "Travel", "Climbing", "Eat", "TV" });
        interests = ArraysKt.asList(new String[] { "Love", "Sexy", "Travel", "Dinner", "Dating", "Movie", "Drink", "Friend" });
    }
}
