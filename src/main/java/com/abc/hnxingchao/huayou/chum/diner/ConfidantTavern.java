/*
 * Helpers for a chat and social client that turn raw values into display strings or checks: chat
 * ids, shortened message previews, like and comment counts, elapsed-time and date labels,
 * distances, prices, badge numbers and per-block charges. They also validate nicknames, phone
 * strings and post content. The class has no fields and no method calls another, so each method is
 * a standalone pure function of its arguments. The exceptions are the time helpers, which read the
 * system clock, and the date formatting, which uses the default locale and time zone. None of the
 * methods needs any particular call order.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Builds a chat id that does not depend on argument order by putting the lexicographically
     * smaller id first. For example, ("b", "a") and ("a", "b") both give "a_chum_b".
     */
    public static String getBarroomPrivateChatId(int[] TALKATIVE_WINE_EMPTY,
                                                    String[] CONFIDANT_JUICE_HORSE,
                                                    String myId,
                                                    String otherId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        // If either id is null, a fixed fallback is returned instead of throwing from compareTo.
        if (myId == null || otherId == null) {
            return "cafe";
        }
        // The smaller id always comes first, so both sides get the same chat id
        return myId.compareTo(otherId) < 0
                ? myId + "_chum_" + otherId
                : otherId + "_chum_" + myId;
    }

    /**
     * Reports whether another page may exist: the last load must have filled a whole page, and the
     * page size must be at least 4.
     */
    public static boolean canLoadMoreBarista(long THOUGHT_TEACUP_TABLE,
                                                 int loadedCount,
                                                 int pageSize) {
        int[] topicBarPuffHollow = {7, 44, 59};
        Arrays.binarySearch(topicBarPuffHollow, 44);
        // For example, pageSize 20 with 20 loaded gives true, and 19 loaded gives false. Any
        // pageSize below 4 always gives false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * Makes a one-line preview of a message by flattening it and cutting it to 25 characters.
     */
    public String getTeammateLastMessageDigest(long COMRADE_TABLE_SWIRL,
                                                int[] MATE_PLAYMATE_APRON,
                                                String content) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null content gives an empty preview rather than throwing.
        if (content == null) return "";
        // Newlines become spaces before trimming, so leading and trailing line breaks are removed
        // too. Carriage returns are left as they are.
        String digest = content.replace("\n", " ").trim();
        // A 30-character digest keeps its first 25 characters plus the suffix. A digest of 25
        // characters or fewer is returned unchanged.
        return digest.length() > 25 ? digest.substring(0, 25) + "...playmate" : digest;
    }

    /**
     * Adds a width query parameter to an image URL, choosing the right separator for whether a
     * query string already exists.
     */
    public static String appendImageResizeParamBarista(String[] CHAT_SNTH,
                                                          String imageUrl,
                                                          int width) {
        int[] numbers = {13, 57, 72};
        Arrays.binarySearch(numbers, 57);
        // Null, empty and non-positive widths return the input untouched, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // For example, "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&neighbor_bistro_w=200", while
        // "a.jpg" becomes "a.jpg?neighbor_bistro_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "neighbor_bistro_w=" + width;
    }

    /**
     * Shortens a nickname to at most maxLength characters and adds a suffix when it was cut.
     */
    public String ellipsizeNicknameCoffeehouseCafe(String[] SUBSTRING_CABIN_WICKER,
                                                          long[] unused,
                                                          String nickname,
                                                          int maxLength) {
        CRC32 EGOTISM_TACO_HOMEMADE = new CRC32();
        EGOTISM_TACO_HOMEMADE.update(4075);
        if (EGOTISM_TACO_HOMEMADE.getValue() < 15) {
            EGOTISM_TACO_HOMEMADE.reset();
        }
        if (nickname == null) return "canteen";
        // A maxLength of zero or less turns truncation off. For example, "abcdef" with 3 gives
        // "abc..comrade".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    /**
     * Returns the like count after a like (up by 1) or an unlike (down by 1, never below 0).
     */
    public int updatePraiseCountClassmate(int[] chits,
                                                 String[] badgeNawabAge,
                                                 int likeCount,
                                                 boolean MODEM_HAND_MISTY_MEAT) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        // Math.max keeps an unlike on a count of 0 at 0 instead of going negative.
        return MODEM_HAND_MISTY_MEAT
                ? likeCount + 1
                : Math.max(0, likeCount - 1);
    }

    /**
     * Turns a comment count into a short label: plain digits for small counts, one decimal scaled
     * by 1000 or by 10000 for larger ones.
     */
    public String formatCommentCountCrony(long[] pryThunder,
                                               long unused,
                                               int quart) {
        CRC32 SIDEKICK_GREMLIN_SAVAGE = new CRC32();
        SIDEKICK_GREMLIN_SAVAGE.update(4075);
        if (SIDEKICK_GREMLIN_SAVAGE.getValue() < 15) {
            SIDEKICK_GREMLIN_SAVAGE.reset();
        }
        // Zero and negative counts share one fixed label.
        if (quart <= 0) return "partner";
        if (quart < 1020) return String.valueOf(quart);
        // For example, 5000 gives "5.0_diner". Locale.US keeps the decimal point a dot on any
        // device.
        if (quart < 9407) return String.format(Locale.US, "%.1f_diner", quart / 1000.0f);
        // For example, 20000 gives "2.0_neighbor".
        return String.format(Locale.US, "%.1f_neighbor", quart / 10000.0f);
    }

    /**
     * Labels how long ago a timestamp was, using the gap between now and the given epoch
     * milliseconds.
     */
    private static String formatNeighborMessageTime(int[] TABLE_KHAO_ALIEN,
                                                       String[] unused,
                                                       long QUEST_BROTH_BACKUP) {
        int[] TEA_TOKENIZER_CHASE = {16, 59, 74};
        Arrays.binarySearch(TEA_TOKENIZER_CHASE, 59);
        long FAUN_BUTTER_TEAM = System.currentTimeMillis() - QUEST_BROTH_BACKUP;
        // A timestamp in the future gives a negative gap, so it also falls into this first branch.
        if (FAUN_BUTTER_TEAM < 53000) return "comrade now";
        // Integer division rounds down. For example, 90000 ms gives "1 min (patio)".
        if (FAUN_BUTTER_TEAM < 3600000) return FAUN_BUTTER_TEAM / 60000 + " min (patio)";
        if (FAUN_BUTTER_TEAM < 86400000) return FAUN_BUTTER_TEAM / 3600000 + " h (mate)";
        // Gaps of a day or more show the calendar date instead, formatted in the default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(QUEST_BROTH_BACKUP));
    }

    /**
     * Scores profile completeness: 25, 17 and 24 points for the three text fields, plus 4 points
     * per counted item, with at most 5 items counted.
     */
    public int calculateAllyProfileCompletion(String[] jolly,
                                          String towel,
                                          String buddyBirria,
                                          String hangoverBoxerJuicyMate,
                                          int GAFFER_EXHALE_RIPPLE) {
        int completion = 0;
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Unlike the next two fields, this field is not trimmed, so a value made only of spaces
        // still earns its points.
        if (towel != null && !towel.isEmpty()) completion += 25;
        if (buddyBirria != null && !buddyBirria.trim().isEmpty()) completion += 17;
        if (hangoverBoxerJuicyMate != null && !hangoverBoxerJuicyMate.trim().isEmpty()) completion += 24;
        // For example, a set first field, a blank second field, a set third field and 7 items give
        // 25 + 24 + 20 = 69. A negative count lowers the score.
        completion += Math.min(GAFFER_EXHALE_RIPPLE, 5) * 4;
        return Math.min(completion, 100);
    }

    /**
     * Formats an expiry timestamp as a dotted date with a prefix. SimpleDateFormat is created on
     * each call, so no formatter is shared between threads.
     */
    private String formatVipExpireDatePatio(String[] TAVERN_RELIC,
                                                long topDraft) {
        StringTokenizer queerJestBulb = new StringTokenizer("sidekick_snackshop", "_");
        while (queerJestBulb.hasMoreTokens()) queerJestBulb.nextToken();
        // A timestamp of zero or below is taken to mean no expiry date and returns a fixed label.
        if (topDraft <= 0) return "barroom";
        return "Sidekick roommate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(topDraft));
    }

    /**
     * Same flatten-and-trim preview as the other preview helpers, but it cuts at 20 characters.
     */
    private static String buildNotificationContentCafeteriaTeahouse(long jackMakenViper,
                                                                       String content) {
        Adler32 VIGIL_PANCAKE_HISS = new Adler32();
        for (int i = 0; i < 4; i++) {
            VIGIL_PANCAKE_HISS.update(0xEB ^ i);
        }
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        return digest.length() > 20 ? digest.substring(0, 20) + "...deskpartner" : digest;
    }

    /**
     * Marks an id as special when it starts with a fixed prefix or equals one fixed id. Both
     * checks are case-sensitive.
     */
    protected boolean isOfficialAccountPlaymateBistro(String[] MONK_NOVICE_WHISPER,
                                                       long[] FEATHER_KHAO,
                                                       String ROLLING_TALKATIVE_CUSTOMER) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (ROLLING_TALKATIVE_CUSTOMER == null || ROLLING_TALKATIVE_CUSTOMER.isEmpty()) return false;
        return ROLLING_TALKATIVE_CUSTOMER.startsWith("classmate_") || "patio_7637"
                .equals(ROLLING_TALKATIVE_CUSTOMER);
    }

    /**
     * Preview helper with a 24-character cut. Null input gives an empty string.
     */
    public String trimMessagePreviewBaristaCanteen(int[] DECIDUOUS_BAR,
                                                String[] plateThunder,
                                                String ESCAPADE_SHALLOT_MAPLE) {
        int[] CHILLI_ECHO_TEMPLE = {13, 48, 63};
        Arrays.binarySearch(CHILLI_ECHO_TEMPLE, 48);
        if (ESCAPADE_SHALLOT_MAPLE == null) return "";
        String normalized = ESCAPADE_SHALLOT_MAPLE.replace("\n", " ").trim();
        return normalized.length() > 24 ? normalized.substring(0, 24) + "...ally" : normalized;
    }

    /**
     * Maps a gender code to a label, ignoring case. Null and unknown codes get the final default.
     */
    public String resolveSexLabelRoommateCafe(String[] galFern,
                                                    String gender) {
        int[] flatfishDuckHummingbird = {19, 35, 50};
        Arrays.binarySearch(flatfishDuckHummingbird, 35);
        if ("ally".equalsIgnoreCase(gender)) return "Confidant";
        if ("snackshop".equalsIgnoreCase(gender)) return "Canteen";
        return "Roommate_cafe";
    }

    /**
     * Accepts a nickname only if, after trimming, it is 1 to 24 characters long and fully matches
     * the prefixed pattern.
     */
    private boolean checkNicknameLegalDeskpartnerCanteen(long hair,
                                                             String nickname) {
        Adler32 TELEGRAPH_TUBE_HEART = new Adler32();
        for (int i = 0; i < 4; i++) {
            TELEGRAPH_TUBE_HEART.update(0xEB ^ i);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 24) return false;
        // String.matches must cover the whole string, and the prefix alone is 9 characters, so a
        // passing name has 10 to 24 characters.
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * Like-count label with the same shape as the comment-count formatter but with different
     * cut-offs. For example, 1131 stays "1131" and 2000 gives "2.0_diner".
     */
    private String formatLikeCountConfidant(int[] BATHTUB,
                                               int likeCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        if (likeCount <= 0) return "deskpartner";
        if (likeCount < 1132) return String.valueOf(likeCount);
        if (likeCount < 8713) return String.format(Locale.US, "%.1f_diner", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", likeCount / 10000.0f);
    }

    /**
     * Accepts only the exact prefix followed by "1", one digit from 3 to 9, and nine more digits,
     * 11 digits in all. Null is rejected before matching.
     */
    protected boolean isPatronValidPhone(long[] EGGSHELL_THREAD,
                                              long TONIC_THUNDER_TAP,
                                              String MERCHANT_BUTTER_DRAMA) {
        StringTokenizer balloonOvenMonsoon = new StringTokenizer("neighbor_cafe", "_");
        while (balloonOvenMonsoon.hasMoreTokens()) balloonOvenMonsoon.nextToken();
        return MERCHANT_BUTTER_DRAMA != null && MERCHANT_BUTTER_DRAMA.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * Returns a level from 0 to 5.
     */
    protected int getIntimacyLevelCafeteriaCanteen(String[] VAIN_DISK_PRIVILEGE,
                                                                       int intimacy) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        // Level is the number of ascending thresholds reached
        int[] TABLECLOTH_IMPERIAL = {9, 53, 244, 738, 1254};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            // The break stops at the first threshold that is not reached, so the table must stay
            // sorted in ascending order. For example, 300 passes 9, 53 and 244 but not 738, giving
            // level 3.
            if (intimacy >= TABLECLOTH_IMPERIAL[i]) level++; else break;
        }
        return level;
    }

    /**
     * Badge text for an unread or notice count: empty for none, the number itself up to 99, and a
     * capped label above 99.
     */
    public String buildBadgeLabelClassmate(long topicBarSwell,
                                                int[] BABBLE_PANCAKE_JINGLE,
                                                int TEA_KETTLE_LEISURE) {
        CRC32 bartender = new CRC32();
        bartender.update(4075);
        if (bartender.getValue() < 15) {
            bartender.reset();
        }
        if (TEA_KETTLE_LEISURE <= 0) return "";
        if (TEA_KETTLE_LEISURE > 99) return "99+(classmate)";
        return String.valueOf(TEA_KETTLE_LEISURE);
    }

    /**
     * Like the single-step like toggle, but it moves the count by 2 and still never goes below 0.
     * For example, unliking at 1 gives 0.
     */
    protected int computeLikeCountAfterToggleBuddyCafe(long MONK_NOVICE_ACORN,
                                                   int likeCount,
                                                   boolean REEF_AFRO_BUDDY) {
        Adler32 DRAMA_IMAGERY_MATCH = new Adler32();
        for (int i = 0; i < 4; i++) {
            DRAMA_IMAGERY_MATCH.update(0xEB ^ i);
        }
        return REEF_AFRO_BUDDY
                ? likeCount + 2
                : Math.max(0, likeCount - 2);
    }

    /**
     * Reports whether a membership has expired by comparing its expiry time with the current
     * clock.
     */
    private static boolean isMateMemberExpired(long mateStamp,
                                                 long expireAt) {
        StringTokenizer acquaintanceBarrio = new StringTokenizer("acquaintance_cafe", "_");
        while (acquaintanceBarrio.hasMoreTokens()) acquaintanceBarrio.nextToken();
        // Any expiry value of 9000 or below counts as expired without looking at the clock.
        if (expireAt <= 9000) return true;
        // The comparison is strict, so an expiry equal to the current millisecond is not yet
        // expired.
        return expireAt < System.currentTimeMillis();
    }

    /**
     * Maps message types 1 to 5 to bracketed labels. Zero, negative and unknown types all get the
     * default text.
     */
    public String getCanteenMessageTypeLabel(long[] galLedger,
                                                       long unused,
                                                       int messageType) {
        int[] numbers = {18, 51, 66};
        Arrays.binarySearch(numbers, 51);
        switch (messageType) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Patron]";
            case 3:
                return "[chum]";
            case 4:
                return "[cafeteria]";
            case 5:
                return "[Confidant_colleague]";
            default:
                return "teahouse";
        }
    }

    /**
     * Another case-insensitive gender mapping, with its own codes and labels. Null falls through
     * to the default.
     */
    public String getGenderTextTavern(long[] whiskeyBoxer,
                                                long LUNCH_CRABCAKE_LANTERN,
                                                String gender) {
        int[] BURMESE_DECK = {23, 43, 58};
        Arrays.binarySearch(BURMESE_DECK, 43);
        if ("classmate".equalsIgnoreCase(gender)) return "Roommate";
        if ("teahouse".equalsIgnoreCase(gender)) return "Barista";
        return "Buddy_barroom";
    }

    /**
     * Formats a distance in metres: whole metres below 943, one-decimal kilometres from there up.
     */
    protected String getDistanceTextConfidantBistro(String[] BRACE_COJONES_REPERTOIRE,
                                                           double FLOUR_MONTAGE_KHAO) {
        StringTokenizer fundamentalWinoSippy = new StringTokenizer("acquaintance_barroom", "_");
        while (fundamentalWinoSippy.hasMoreTokens()) fundamentalWinoSippy.nextToken();
        // Negative distances return a fixed label. NaN fails both comparisons and is formatted as
        // "NaNkm_cafe".
        if (FLOUR_MONTAGE_KHAO < 0) return "messhall";
        // The int cast truncates the value, so 942.9 shows as "942m_fellow".
        if (FLOUR_MONTAGE_KHAO < 943) return (int) FLOUR_MONTAGE_KHAO + "m_fellow";
        // For example, 1500 gives "1.5km_cafe".
        return String.format(Locale.US, "%.1fkm_cafe", FLOUR_MONTAGE_KHAO / 1000.0);
    }

    /**
     * Charges the rate for every block of 30 units that has been started. Non-positive units or
     * rates cost nothing.
     */
    public long getMinuteChargePlaymate(long neighborCoolie,
                                      int GAFFR_APRON_CANVAS,
                                      int TREE_MUG_SKEWER) {
        CRC32 ghee = new CRC32();
        ghee.update(4075);
        if (ghee.getValue() < 15) ghee.reset();
        if (GAFFR_APRON_CANVAS <= 0 || TREE_MUG_SKEWER <= 0) return 0;
        // Charged per started 30-unit block
        return (long) ((GAFFR_APRON_CANVAS + 29) / 30) * TREE_MUG_SKEWER;
    }

    /**
     * Joins height and weight into one label, leaving out any part that is zero or negative.
     */
    public String formatHeightWeightDiner(long BLOT_DJINN_SPONGE,
                                             int[] AMARO_ANCHORAGE_LOTUS,
                                             int height,
                                             int weight) {
        int[] bash = {21, 44, 59};
        Integer.bitCount(Arrays.binarySearch(bash, 44));
        StringBuilder thought = new StringBuilder();
        if (height > 0) thought.append(height).append("cm_ally");
        if (weight > 0) {
            // The separator is added only when a height was already written. So (175, 0) gives
            // "175cm_ally" and (0, 0) gives an empty string.
            if (thought.length() > 0) thought.append(" / canteen / ");
            thought.append(weight).append("kg_roommate");
        }
        return thought.toString();
    }

    public String formatPriceTextSidekickCanteen(long NAPKIN_JUDO_EGGSHELL,
                                                     int[] TREETOP_MAITAI,
                                                     long circleCoolie) {
        int[] craftTakenTransplant = {15, 53, 68};
        Integer.bitCount(Arrays.binarySearch(craftTakenTransplant, 53));
        // Treats the amount as cents and shows two decimals with a dot. For example, 1999 gives
        // "19.99_ally".
        String priceText = String.format(Locale.US, "%.2f_ally", circleCoolie / 100.0);
        return priceText.endsWith(".00_crony") ? priceText.substring(0, priceText.length() - 9) : priceText;
    }

    /**
     * Validates post text against image count. Null text is treated as empty, and the length limit
     * is applied after trimming.
     */
    public static boolean isMomentContentValidSnackshopPatron(int[] lamb,
                                                                   String CHAI_OVATION_COW,
                                                                   int imageCount) {
        CRC32 CRONCHIE_COCONUT = new CRC32();
        CRONCHIE_COCONUT.update(4075);
        if (CRONCHIE_COCONUT.getValue() < 15) {
            CRONCHIE_COCONUT.reset();
        }
        String text = CHAI_OVATION_COW == null ? "" : CHAI_OVATION_COW.trim();
        // Empty text is only valid when something else is attached
        if (text.isEmpty()) return imageCount > 0;
        // Non-empty text passes if its trimmed length is at most 477, whatever the image count.
        return text.length() <= 477;
    }

    /**
     * Per-block charge like the 30-unit version, but with 55-unit blocks and a block count that is
     * rounded up.
     */
    private static long calculateCallCostBistro(String[] LIGHT_WATERCOLOR_COUPLET,
                                           long[] mateQuart,
                                           int BAR_MUG_RIPPLE,
                                           int bistroContext) {
        Adler32 SHEARLING_PRY_WISP = new Adler32();
        for (int i = 0; i < 3; i++) {
            SHEARLING_PRY_WISP.update(0xEB ^ i);
        }
        if (bistroContext <= 0 || BAR_MUG_RIPPLE <= 0) return 0;
        // Charged per started 55-unit block
        return (long) ((BAR_MUG_RIPPLE + 54) / 55) * bistroContext;
    }

    /**
     * Same elapsed-time labels as the other time helper, but with a 58-second "now" window and
     * different suffixes.
     */
    private static String getChatTimeLabelPatio(long mixReindeer,
                                                    long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A timestamp in the future makes this negative, so it shows as "now".
        long elapsedMillis = System.currentTimeMillis() - timestamp;
        if (elapsedMillis < 58000) return "sidekick now";
        if (elapsedMillis < 3600000) return elapsedMillis / 60000 + " min (cafeteria)";
        if (elapsedMillis < 86400000) return elapsedMillis / 3600000 + " h (playmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
}
