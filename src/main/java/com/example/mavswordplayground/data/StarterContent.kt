/*
 * Builds a fixed, in-memory catalog of picture words for a learning game. Each entry has an emoji,
 * a category, three short facts, an optional sound line and two fill-in-the-blank sentence
 * prompts. Every entry passes through item, which turns the facts vararg into a list and asks
 * promptsFor for the prompts, so each prompt carries the same id and emoji as its entry. The
 * category list and the per-category lookups are derived from items rather than stored separately,
 * so adding an entry with a new category is enough for it to show up in both.
 */
package com.example.mavswordplayground.data

/**
 * As a Kotlin object, its properties are initialized once, on first access, in declaration order.
 * items must stay above categories because categories reads items during that same initialization;
 * if the order were swapped, items would not yet be set and initialization would fail.
 */
object StarterContent {
    /**
     * Holds 68 entries: 10 animals, 10 foods, then 8 each of vehicles, colors, shapes, home
     * things, nature and body parts. The ids are all distinct and are what tells entries apart,
     * because emojis repeat: red and heart share one, as do white and circle, and egg and oval.
     * Entries without a sound pass null for soundEffectText. The order here is the order itemsFor
     * returns.
     */
    val items: List<LearningItem> = listOf(
        item("dog", "Dog", "🐶", LearningCategory.Animals, "Woof woof!",
            "A dog says woof.", "Dogs can be pets.", "Dogs like to play."),
        item("cat", "Cat", "🐱", LearningCategory.Animals, "Meow!",
            "A cat says meow.", "Cats can purr.", "Cats like to nap."),
        item("cow", "Cow", "🐮", LearningCategory.Animals, "Moo!",
            "A cow says moo.", "Cows eat grass.", "Cows can give milk."),
        item("lion", "Lion", "🦁", LearningCategory.Animals, "Roar!",
            "A lion can roar.", "Lions have big paws.", "A lion has a mane."),
        item("monkey", "Monkey", "🐵", LearningCategory.Animals, "Ooh ooh!",
            "A monkey can climb.", "Monkeys like bananas.", "Monkeys have tails."),
        item("frog", "Frog", "🐸", LearningCategory.Animals, "Ribbit!",
            "A frog says ribbit.", "Frogs can jump.", "Frogs like water."),
        item("duck", "Duck", "🦆", LearningCategory.Animals, "Quack quack!",
            "A duck says quack.", "Ducks can swim.", "Ducks have feathers."),
        item("fish", "Fish", "🐟", LearningCategory.Animals, null,
            "A fish swims.", "Fish live in water.", "Fish have fins."),
        item("bird", "Bird", "🐦", LearningCategory.Animals, "Tweet tweet!",
            "A bird can sing.", "Birds have feathers.", "Some birds fly."),
        item("horse", "Horse", "🐴", LearningCategory.Animals, "Neigh!",
            "A horse says neigh.", "Horses can run.", "Horses have hooves."),

        item("apple", "Apple", "🍎", LearningCategory.Food, null,
            "An apple is a fruit.", "Apples can be red.", "Apples are crunchy."),
        item("banana", "Banana", "🍌", LearningCategory.Food, null,
            "A banana is yellow.", "Bananas are soft.", "Monkeys like bananas."),
        item("grapes", "Grapes", "🍇", LearningCategory.Food, null,
            "Grapes grow in bunches.", "Grapes can be purple.", "Grapes are small fruit."),
        item("strawberry", "Strawberry", "🍓", LearningCategory.Food, null,
            "A strawberry is red.", "Strawberries are sweet.", "Strawberries have tiny seeds."),
        item("carrot", "Carrot", "🥕", LearningCategory.Food, null,
            "A carrot is orange.", "Carrots are vegetables.", "Carrots are crunchy."),
        item("pizza", "Pizza", "🍕", LearningCategory.Food, null,
            "Pizza can have cheese.", "Pizza is warm food.", "Pizza can be sliced."),
        item("bread", "Bread", "🍞", LearningCategory.Food, null,
            "Bread is soft.", "Bread can make toast.", "Bread can make a sandwich."),
        item("egg", "Egg", "🥚", LearningCategory.Food, null,
            "An egg is round.", "Eggs can be cooked.", "Eggs can be breakfast."),
        item("milk", "Milk", "🥛", LearningCategory.Food, null,
            "Milk is a drink.", "Milk can be cold.", "Milk comes from cows."),
        item("cookie", "Cookie", "🍪", LearningCategory.Food, null,
            "A cookie is a treat.", "Cookies can be round.", "Cookies can have chips."),

        item("car", "Car", "🚗", LearningCategory.Vehicles, "Beep beep!",
            "A car drives on roads.", "Cars have wheels.", "Cars can honk."),
        item("truck", "Truck", "🚚", LearningCategory.Vehicles, "Honk honk!",
            "A truck can carry things.", "Trucks have big wheels.", "Trucks drive on roads."),
        item("bus", "Bus", "🚌", LearningCategory.Vehicles, "Beep beep!",
            "A bus carries people.", "Buses have many seats.", "A bus drives on roads."),
        item("train", "Train", "🚂", LearningCategory.Vehicles, "Choo choo!",
            "A train rides on tracks.", "Trains can go choo choo.", "Trains pull cars."),
        item("plane", "Plane", "✈️", LearningCategory.Vehicles, "Whoosh!",
            "A plane flies in the sky.", "Planes have wings.", "Planes can go fast."),
        item("boat", "Boat", "⛵", LearningCategory.Vehicles, "Splash!",
            "A boat moves on water.", "Boats can float.", "Some boats have sails."),
        item("bike", "Bike", "🚲", LearningCategory.Vehicles, "Ring ring!",
            "A bike has two wheels.", "You can pedal a bike.", "A bike can go on paths."),
        item("tractor", "Tractor", "🚜", LearningCategory.Vehicles, "Rumble rumble!",
            "A tractor works on a farm.", "Tractors have big wheels.", "Tractors can pull tools."),

        item("red", "Red", "❤️", LearningCategory.Colors, null,
            "Red is a bright color.", "An apple can be red.", "A heart can be red."),
        item("blue", "Blue", "🔵", LearningCategory.Colors, null,
            "Blue is a cool color.", "The sky can be blue.", "Water can look blue."),
        item("green", "Green", "🟢", LearningCategory.Colors, null,
            "Green is a nature color.", "Grass is green.", "Leaves can be green."),
        item("yellow", "Yellow", "🟡", LearningCategory.Colors, null,
            "Yellow is a sunny color.", "A banana is yellow.", "The sun looks yellow."),
        item("orange", "Orange", "🟠", LearningCategory.Colors, null,
            "Orange is a warm color.", "A carrot is orange.", "Pumpkins can be orange."),
        item("purple", "Purple", "🟣", LearningCategory.Colors, null,
            "Purple is a fun color.", "Grapes can be purple.", "Some flowers are purple."),
        item("black", "Black", "⚫", LearningCategory.Colors, null,
            "Black is a dark color.", "A tire can be black.", "Night can look black."),
        item("white", "White", "⚪", LearningCategory.Colors, null,
            "White is a light color.", "Milk is white.", "Snow can be white."),

        item("circle", "Circle", "⚪", LearningCategory.Shapes, null,
            "A circle is round.", "A wheel is a circle.", "A ball can look round."),
        item("square", "Square", "◼️", LearningCategory.Shapes, null,
            "A square has four sides.", "A block can be square.", "A square has corners."),
        item("triangle", "Triangle", "🔺", LearningCategory.Shapes, null,
            "A triangle has three sides.", "Pizza can look like a triangle.", "A triangle has corners."),
        item("star", "Star", "⭐", LearningCategory.Shapes, null,
            "A star has points.", "Stars shine in the sky.", "A star is a fun shape."),
        item("heart", "Heart", "❤️", LearningCategory.Shapes, null,
            "A heart means love.", "A heart is a shape.", "Hearts can be red."),
        item("diamond", "Diamond", "🔷", LearningCategory.Shapes, null,
            "A diamond has pointy corners.", "A diamond is a shape.", "A kite can look like a diamond."),
        item("rectangle", "Rectangle", "▭", LearningCategory.Shapes, null,
            "A rectangle has four sides.", "A door can be a rectangle.", "A book can be a rectangle."),
        item("oval", "Oval", "🥚", LearningCategory.Shapes, null,
            "An oval is like an egg.", "An oval is round and long.", "A balloon can look oval."),

        item("chair", "Chair", "🪑", LearningCategory.Home, null,
            "A chair is for sitting.", "Chairs can have legs.", "A chair can be at a table."),
        item("bed", "Bed", "🛏️", LearningCategory.Home, null,
            "A bed is for sleeping.", "Beds can have pillows.", "A bed is soft."),
        item("door", "Door", "🚪", LearningCategory.Home, null,
            "A door opens and closes.", "A door can have a handle.", "Doors help us enter rooms."),
        item("lamp", "Lamp", "💡", LearningCategory.Home, null,
            "A lamp gives light.", "A lamp can be on a table.", "A lamp helps us see."),
        item("bath", "Bath", "🛁", LearningCategory.Home, null,
            "A bath has water.", "Baths help us get clean.", "A bath can have bubbles."),
        item("toilet", "Toilet", "🚽", LearningCategory.Home, null,
            "A toilet is in the bathroom.", "Toilets flush.", "We wash hands after potty."),
        item("spoon", "Spoon", "🥄", LearningCategory.Home, null,
            "A spoon helps us eat.", "A spoon can scoop.", "Spoons can be shiny."),
        item("book", "Book", "📘", LearningCategory.Home, null,
            "A book has pages.", "Books can tell stories.", "Books can have pictures."),

        item("tree", "Tree", "🌳", LearningCategory.Nature, null,
            "A tree has leaves.", "Trees can be tall.", "Birds can sit in trees."),
        item("flower", "Flower", "🌸", LearningCategory.Nature, null,
            "A flower can smell nice.", "Flowers can be colorful.", "Flowers grow outside."),
        item("sun", "Sun", "☀️", LearningCategory.Nature, null,
            "The sun is bright.", "The sun helps plants grow.", "The sun warms the day."),
        item("moon", "Moon", "🌙", LearningCategory.Nature, null,
            "The moon shines at night.", "The moon is in the sky.", "The moon can look round."),
        item("cloud", "Cloud", "☁️", LearningCategory.Nature, null,
            "Clouds float in the sky.", "Clouds can bring rain.", "Clouds can look soft."),
        item("rain", "Rain", "🌧️", LearningCategory.Nature, "Drip drop!",
            "Rain falls from clouds.", "Rain makes puddles.", "Rain helps plants grow."),
        item("snow", "Snow", "❄️", LearningCategory.Nature, null,
            "Snow is cold.", "Snow can be white.", "Snow falls in winter."),
        item("leaf", "Leaf", "🍃", LearningCategory.Nature, null,
            "A leaf grows on a plant.", "Leaves can be green.", "Leaves can fall down."),

        item("hand", "Hand", "👋", LearningCategory.Body, null,
            "A hand can wave.", "Hands can clap.", "Hands can hold toys."),
        item("foot", "Foot", "🦶", LearningCategory.Body, null,
            "A foot helps you walk.", "Feet can wear shoes.", "Feet can tap."),
        item("eye", "Eye", "👁️", LearningCategory.Body, null,
            "Eyes help us see.", "Eyes can blink.", "Eyes can look around."),
        item("ear", "Ear", "👂", LearningCategory.Body, null,
            "Ears help us hear.", "Ears can hear music.", "Ears are on your head."),
        item("nose", "Nose", "👃", LearningCategory.Body, null,
            "A nose helps us smell.", "A nose can sniff.", "A nose is on your face."),
        item("mouth", "Mouth", "👄", LearningCategory.Body, null,
            "A mouth can smile.", "A mouth can talk.", "A mouth helps us eat."),
        item("tooth", "Tooth", "🦷", LearningCategory.Body, null,
            "Teeth help us chew.", "We brush our teeth.", "Teeth can be shiny."),
        item("leg", "Leg", "🦵", LearningCategory.Body, null,
            "Legs help us run.", "Legs help us jump.", "Legs can kick a ball."),
    )

    /**
     * distinct keeps the first occurrence of each category, so the order follows the first entry
     * of each block in items: Animals, Food, Vehicles, Colors, Shapes, Home, Nature, Body. A
     * category with no entries never appears in this list.
     */
    val categories: List<LearningCategory> = items.map { it.category }.distinct()

    /**
     * Scans all items on each call and returns a new list in catalog order, for example the eight
     * vehicles from car to tractor. A category with no entries gives an empty list, not null.
     */
    fun itemsFor(category: LearningCategory): List<LearningItem> = items.filter { it.category == category }

    /**
     * The vararg lets each entry list its facts inline; every entry here passes three, and they
     * keep their order in facts. The prompts are computed from the same arguments, so they cannot
     * drift from the entry's id, word, emoji or category.
     */
    private fun item(
        id: String,
        word: String,
        emoji: String,
        category: LearningCategory,
        soundEffectText: String?,
        vararg facts: String,
    ): LearningItem = LearningItem(
        id = id,
        word = word,
        emoji = emoji,
        category = category,
        facts = facts.toList(),
        prompts = promptsFor(id, word, emoji, category),
        soundEffectText = soundEffectText,
    )

    /**
     * Returns exactly two prompts per entry: a main sentence, either hand-written for a known id
     * or built from the category, and a find question. Their ids are the entry id plus _main or
     * _find, so they stay unique as long as the entry ids do.
     */
    private fun promptsFor(id: String, word: String, emoji: String, category: LearningCategory): List<SentencePrompt> {
        // The article is used only by the Shapes, Body and generic fallbacks. Hand-written
        // sentences carry their own article, and the Colors fallback uses none.
        val article = when {
            // These four ids read as mass or plural nouns, so they get no article; grapes, for
            // example, becomes This is ____. rather than This is a ____.
            id in setOf("grapes", "bread", "milk", "snow") -> ""
            // Checks the first letter of the display word, not the id, lowercased so that
            // capitalized words like Egg still match. word.first() requires a non-empty word,
            // which every entry here provides.
            word.first().lowercaseChar() in "aeiou" -> "an "
            else -> "a "
        }
        // A listed id always wins over its category. For example, dog gets A ____ says woof. even
        // though the Animals fallback would give This is a ____. Each hand-written sentence
        // contains the ____ blank exactly once, as the fallbacks do.
        val main = when (id) {
            "dog" -> "A ____ says woof."
            "cat" -> "A ____ says meow."
            "cow" -> "A ____ says moo."
            "duck" -> "A ____ says quack."
            "frog" -> "A ____ jumps."
            "car" -> "A ____ drives on the road."
            "train" -> "A ____ rides on tracks."
            "plane" -> "A ____ flies in the sky."
            "apple" -> "An ____ grows on a tree."
            "banana" -> "A ____ is yellow."
            "triangle" -> "A ____ has three sides."
            "circle" -> "A ____ is round."
            "chair" -> "A ____ is for sitting."
            "bed" -> "A ____ is for sleeping."
            "sun" -> "The ____ is bright."
            "rain" -> "The ____ goes drip drop."
            "hand" -> "A ____ can wave."
            "ear" -> "An ____ helps you hear."
            else -> when (category) {
                // These fallbacks apply only to ids with no sentence of their own. Green yields
                // This color is ____, square yields This shape is a ____, and tooth yields This
                // body part is a ____. Every other category, such as Food for pizza, gets This is
                // a ____. The article fits the word: an for oval, egg and eye, none for grapes,
                // bread, milk and snow.
                LearningCategory.Colors -> "This color is ____."
                // Six of the eight Shapes entries land here; triangle and circle have their own
                // sentences above. Trace for diamond: D is not in aeiou, so article is a, and the
                // text becomes This shape is a ____.
                LearningCategory.Shapes -> "This shape is ${article}____."
                // Six of the eight Body entries land here; hand and ear are caught by their own
                // sentences above, so ear never uses the vowel rule.
                LearningCategory.Body -> "This body part is ${article}____."
                else -> "This is ${article}____."
            }
        }
        // Both prompts receive the entry id and emoji alongside the text. The find question has
        // the same wording for every entry, so only the main prompt differs from one entry to the
        // next.
        return listOf(
            SentencePrompt("${id}_main", main, id, emoji),
            SentencePrompt("${id}_find", "Can you find the ____?", id, emoji),
        )
    }
}
