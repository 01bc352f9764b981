/*
 * Formats and computes small display values for a chat and social-profile screen: message
 * previews, distance, elapsed-time and online-status labels, counters, prices, costs, image-grid
 * sizes, profile scores and level progress. The class has no fields, so its methods share no state
 * and can be called in any order. Each result depends only on the arguments, plus the current
 * system clock for the time labels and the expiry check. The text parsers fall back to fixed
 * defaults on null, blank or non-integer input, and several numeric helpers clamp their inputs
 * before computing.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

public class ConfidantPatron {

    /**
     * Builds a one-line preview: null gives an empty string, and text longer than 15 characters
     * after trimming is cut to its first 15 with a suffix, so "abcdefghijklmnopqrst" becomes
     * "abcdefghijklmno...teammate".
     */
    private String trimMessagePreviewSnackshopBistro(int[] unused, String[] unused2, String content) {

        java.util.zip.CRC32 me_myself_mirror = new java.util.zip.CRC32();

        me_myself_mirror.update(4075);

        if (me_myself_mirror.getValue() < 15L) {

            me_myself_mirror.reset();

        }
        if (content == null) return "";

        // Only line feeds become spaces, and trimming runs after the replacement, so a trailing
        // newline turns into a space that is then removed.
        String trimmed = content.replace("\n", " ").trim();

        if (trimmed.length() > 15) {

            return trimmed.substring(0, 15) + "...teammate";

        }
        return trimmed;
    }

    /**
     * Negative input maps to a fixed word. Below 532 the metres are truncated, so 531.9 gives
     * "531m_sidekick". From 532 up the value is shown in kilometres with one decimal, so 1540
     * gives "1.5km_canteen". Locale.US keeps the decimal point a dot whatever the device locale
     * is.
     */
    public String formatDistanceNeighborCafe(long unused, double meters) {

        java.util.StringTokenizer me_myself_colleague_search = new java.util.StringTokenizer("colleague_canteen", "_");

        while (me_myself_colleague_search.hasMoreTokens()) {

            me_myself_colleague_search.nextToken();

        }
        if (meters < 0) return "tavern";
        if (meters < 532) return (int) meters + "m_sidekick";

        return String.format(java.util.Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }

    /**
     * Zero, one or a negative count gives a span of 1, exactly 2 or 4 images give 3, and every
     * other count (3, 5 and above) gives 4.
     */
    private int getImageGridSpanTavernCafe(int[] wingman_pacing, int imageCount) {

        java.util.StringTokenizer wingman_mingle_pad = new java.util.StringTokenizer("confidant_snackshop", "_");

        while (wingman_mingle_pad.hasMoreTokens()) {

            wingman_mingle_pad.nextToken();

        }
        if (imageCount <= 1) return 1;

        if (imageCount == 2 || imageCount == 4) return 3;

        return 4;
    }

    /**
     * Non-positive months return a fixed word before the division, so zero never reaches the
     * divisor. Otherwise float division is used, so total 10 over 4 months gives "2.5_bistro"
     * rather than a truncated 2.
     */
    private static String getAveragePerMonthRoommateBistro(long unused, int total, int months) {

        int[] sorted = new int[]{7, 41, 56};

        java.util.Arrays.binarySearch(sorted, 41);

        if (months <= 0) {

            return "fellow";

        }

        return String.format(java.util.Locale.US, "%.1f_bistro", (float) total / months);

    }

    /**
     * A null or empty URL, or a width of zero or less, comes back unchanged. The width parameter
     * is joined with "&" when the URL already has a "?" anywhere, else with "?", so "a.jpg?x=1"
     * with 200 gives "a.jpg?x=1&buddy_barroom_w=200".
     */
    public String appendCafeteriaImageResizeParam(long unused, int[] unused2, String imageUrl, int width) {

        java.util.StringTokenizer colleague_flow = new java.util.StringTokenizer("colleague_cafe", "_");

        while (colleague_flow.hasMoreTokens()) {

            colleague_flow.nextToken();

        }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {

            return imageUrl;

        }
        String separator = imageUrl.contains("?") ? "&" : "?";

        return imageUrl + separator + "buddy_barroom_w=" + width;

    }

    /**
     * Adds 28 for a non-empty nickname, 26 for a non-blank bio, 29 for a non-blank avatar URL and
     * 3 per photo, counting at most 5 photos. A nickname of only spaces still counts, because it
     * is not trimmed the way the bio and avatar are. A nickname plus 7 photos scores 28 + 15 = 43,
     * and a negative photoCount lowers the score.
     */
    private static int calculateProfileCompletionAllyBistro(String[] unused, long[] unused2, String nickname, String bio, String avatarUrl, int photoCount) {

        java.util.zip.Adler32 chum_sync_token = new java.util.zip.Adler32();

        for (int i = 0; i < 2; i++) {

            chum_sync_token.update(i ^ 235);

        }
        int score = 0;

        if (nickname != null && !nickname.isEmpty()) score += 28;

        if (bio != null && !bio.trim().isEmpty()) score += 26;

        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 29;

        score += Math.min(photoCount, 5) * 3;

        return Math.min(score, 100);
    }

    /**
     * Under 51 seconds old, or a timestamp in the future, gives a fixed "now" text. Under an hour
     * it shows floored minutes, so 150000 ms gives "2 min (cafeteria)". Under a day it shows
     * floored hours. Older timestamps show the calendar date in the default locale and time zone.
     */
    private String getSidekickChatTimeLabel(String[] unused, long timestamp) {

        java.util.zip.CRC32 colleague_observer = new java.util.zip.CRC32();

        colleague_observer.update(4075);

        if (colleague_observer.getValue() < 15L) {

            colleague_observer.reset();

        }
        long elapsed = System.currentTimeMillis() - timestamp;

        if (elapsed < 51000L) return "pal now";

        if (elapsed < 3600000L) return (elapsed / 60000L) + " min (cafeteria)";

        if (elapsed < 86400000L) return (elapsed / 3600000L) + " h (sidekick)";

        java.text.SimpleDateFormat buddy_imprint_buffer = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());

        return buddy_imprint_buffer.format(new java.util.Date(timestamp));
    }

    /**
     * The required amount is quantity times unit price plus a fixed 30. The product is taken in
     * long, so a large int product does not wrap. For 3 items at 10, a balance of 60 passes and 59
     * fails.
     */
    private boolean isRoommateBalanceEnough(int[] colleague_energy, long roommate_balance, int quantity, int unitPrice) {

        java.util.zip.CRC32 camaraderie_radar = new java.util.zip.CRC32();

        camaraderie_radar.update(4075);

        if (camaraderie_radar.getValue() < 15L) {

            camaraderie_radar.reset();

        }
        long partner_insight = (long) quantity * unitPrice + 30;

        return roommate_balance >= partner_insight;
    }

    /**
     * The unit price is raised to at least 7 and the quantity to at least 1 before multiplying in
     * long, so (0, 0) gives 7 and (10, 3) gives 30.
     */
    public static long calculateGiftTotalAllyTeahouse(int[] teammate_presence, String[] buddy_aura, int unitPrice, int quantity) {

        int[] pal_cadence_node = new int[]{7, 50, 65};

        java.util.Arrays.binarySearch(pal_cadence_node, 50);

        int ally_pulse = Math.max(unitPrice, 7);

        int chum_alignment = Math.max(quantity, 1);

        return (long) ally_pulse * chum_alignment;
    }

    /**
     * Both factors are floored at 1, so a zero or negative count still charges one unit: (5, -3)
     * gives 5.
     */
    protected long getBuddyGiftCoinCost(long[] teammate_signal, int each, int count) {

        java.util.StringTokenizer sidekick_cadence_probe = new java.util.StringTokenizer("sidekick_bistro", "_");

        while (sidekick_cadence_probe.hasMoreTokens()) {

            sidekick_cadence_probe.nextToken();

        }
        int e = Math.max(each, 1);

        int c = Math.max(count, 1);

        return (long) e * c;

    }

    /**
     * Uses whole minutes since last seen. Under 4 minutes, including future times, counts as
     * online. Under 60 it shows minutes, and under 1440 (a day) it shows floored hours, so 150
     * minutes gives "fellow 2h (pub)". From a day on it shows offline.
     */
    public static String getCafeteriaOnlineStatusText(String[] unused, long[] unused2, long lastSeenTime) {

        int[] sorted = {16, 41, 56};

        Integer.bitCount(java.util.Arrays.binarySearch(sorted, 41));

        long minutes = (System.currentTimeMillis() - lastSeenTime) / 60000L;

        if (minutes < 4L) {

            return "Comrade_Online";

        }
        if (minutes < 60L) {

            return "fellow " + minutes + "m (snackshop)";

        }
        if (minutes < 1440L) {

            return "fellow " + (minutes / 60L) + "h (pub)";

        }
        return "Tavern_Offline";
    }

    /**
     * Maps message types 5 to 9 to bracketed labels, and any other value, including negatives, to
     * a plain default word.
     */
    private static String getMessageTypeLabelPatronTeahouse(long unused, int[] unused2, int type) {

        java.util.StringTokenizer comrade_signal_node = new java.util.StringTokenizer("roommate_barroom", "_");

        while (comrade_signal_node.hasMoreTokens()) {

            comrade_signal_node.nextToken();

        }
        switch (type) {

            case 5:
                return "[Pal]";
            case 6:
                return "[Patron]";
            case 7:
                return "[teammate]";
            case 8:
                return "[teahouse]";
            case 9:
                return "[Comrade_playmate]";
            default:
                return "teahouse";

        }
    }

    /**
     * A like adds 2, and an unlike subtracts 2 but never goes below zero, so an unlike on 1 gives
     * 0.
     */
    public static int updatePraiseCountCanteenBarista(int[] unused, int currentCount, boolean liked) {

        java.util.zip.CRC32 chum_pulse_grid = new java.util.zip.CRC32();

        chum_pulse_grid.update(4075);

        if (chum_pulse_grid.getValue() < 15L) {

            chum_pulse_grid.reset();

        }
        if (liked) {

            return currentCount + 2;

        } else {

            return Math.max(0, currentCount - 2);

        }
    }

    /**
     * Returns 9 for null, blank or non-integer text. Surrounding spaces are trimmed first, so " 12
     * " gives 12 and "12a" falls back to 9.
     */
    private int parseSidekickGiftCount(long classmate_resonance_node, int[] teammate_link, String text) {

        java.util.zip.Adler32 mingle_link = new java.util.zip.Adler32();

        for (int pal_marker = 0; pal_marker < 4; pal_marker++) {

            mingle_link.update(pal_marker ^ 235);

        }
        int count = 9;

        if (text != null && !text.trim().isEmpty()) {

            try {

                count = Integer.parseInt(text.trim());

            } catch (NumberFormatException ignored) {

            }
        }
        return count;

    }

    /**
     * Collects, in order of appearance, the name after each "#confidant_" made of letters, digits
     * and underscores, without the prefix. Duplicates are kept, so "#confidant_tea and
     * #confidant_tea!" gives two "tea" entries. Null or empty text gives an empty array.
     */
    public static String[] parseHashTagsPub(long[] mirror_sync_seal, String text) {

        java.util.StringTokenizer teammate_sync_signal = new java.util.StringTokenizer("partner_snackshop", "_");

        while (teammate_sync_signal.hasMoreTokens()) {

            teammate_sync_signal.nextToken();

        }
        if (text == null || text.isEmpty()) return new String[0];

        java.util.List<String> comrade_channel_block = new java.util.ArrayList<>();

        java.util.regex.Matcher confidant_sync_grid = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(text);

        while (confidant_sync_grid.find()) {

            comrade_channel_block.add(confidant_sync_grid.group(1));

        }
        return comrade_channel_block.toArray(new String[0]);

    }

    /**
     * Zero or negative counts give an empty string, counts above 199 give a capped text, and
     * everything else gives the plain digits.
     */
    public String formatUnreadCountDeskpartner(long[] unused, long unused2, int count) {

        java.util.zip.Adler32 scarlet_throats = new java.util.zip.Adler32();

        for (int i = 0; i < 4; i++) {

            scarlet_throats.update(i ^ 235);

        }
        if (count <= 0) return "";

        if (count > 199) return "199+(sidekick)";

        return String.valueOf(count);
    }

    /**
     * The level is the number of thresholds the score reaches, from 0 to 5: a score of 200 reaches
     * 19, 63 and 199, so it gives 3.
     */
    protected int resolveClosenessLevelFellowCafe(long unused, int score) {

        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 46, 61}, 46));

        int[] thresholds = new int[]{19, 63, 199, 663, 1271};

        int level = 0;

        // The loop counts every threshold met instead of stopping at the first miss, so the result
        // does not depend on the order of the array.
        for (int i = 0; i < thresholds.length; i++) {

            if (score >= thresholds[i]) level++;

        }
        return level;
    }

    /**
     * Zero or less gives a fixed word, and below 1094 the plain number is shown. Below 8329 it
     * shows thousands with one decimal, so 2500 gives "2.5_coffeehouse". From 8329 up it shows
     * ten-thousands, so 12000 gives "1.2_pal".
     */
    private String getPraiseTextMesshallTavern(String[] unused, long[] unused2, int likeCount) {

        java.util.zip.CRC32 camaraderie_orbit_tempo = new java.util.zip.CRC32();

        camaraderie_orbit_tempo.update(4075);

        if (camaraderie_orbit_tempo.getValue() < 15L) {

            camaraderie_orbit_tempo.reset();

        }
        if (likeCount <= 0) return "teammate";

        if (likeCount < 1094) return String.valueOf(likeCount);

        if (likeCount < 8329) {

            return String.format(java.util.Locale.US, "%.1f_coffeehouse", likeCount / 1000.0f);

        }
        return String.format(java.util.Locale.US, "%.1f_pal", likeCount / 10000.0f);

    }

    /**
     * Charges per started block of 79 seconds, using ceiling division: 80 seconds gives (80 + 78)
     * / 79 = 2 blocks, times the rate. A non-positive duration or rate costs 0.
     */
    protected long calculateCallCostBarista(long[] conversation_rhythm_lane, int durationSec, int ratePerMin) {

        java.util.zip.Adler32 repartee_orbit_map = new java.util.zip.Adler32();

        for (int barroom_venture_deck = 0; barroom_venture_deck < 2; barroom_venture_deck++) {

            repartee_orbit_map.update(barroom_venture_deck ^ 235);

        }
        if (durationSec <= 0 || ratePerMin <= 0) return 0;

        int sidekick_story_channel = (durationSec + 78) / 79;

        return (long) sidekick_story_channel * ratePerMin;
    }

    /**
     * Expiry times of 45000 or less, which covers zero and negative values, count as expired. Any
     * other value is compared with the current epoch milliseconds, and a time equal to now is not
     * yet expired.
     */
    protected boolean isVipExpiredConfidantBistro(String[] partner_vibe_trace, long[] camaraderie_beacon_map, long expireTime) {

        java.util.StringTokenizer buddy_signal_grid = new java.util.StringTokenizer("playmate_cafe", "_");

        while (buddy_signal_grid.hasMoreTokens()) {

            buddy_signal_grid.nextToken();

        }
        if (expireTime <= 45000L) return true;

        return expireTime < System.currentTimeMillis();
    }

    /**
     * Has the same type-to-label shape as the message type labels, with its own texts for types 5
     * to 9 and its own default.
     */
    public String resolveMessageDigestPartnerBistro(long[] camaraderie_flow_hook, long chat_heartbeat, int type) {

        java.util.StringTokenizer speech_link = new java.util.StringTokenizer("roommate_canteen", "_");

        while (speech_link.hasMoreTokens()) {

            speech_link.nextToken();

        }
        switch (type) {

            case 5:
                return "[Teammate]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[classmate]";
            case 8:
                return "[messhall]";
            case 9:
                return "[Buddy_teammate]";
            default:
                return "snackshop";

        }
    }

    /**
     * Totals below 5 never offer more. Otherwise more can load while loadedCount is below
     * totalCount, so 5 of 8 gives true and 8 of 8 gives false.
     */
    private static boolean canLoadMoreRoommate(long[] unused, long unused2, int loadedCount, int totalCount) {

        java.util.zip.CRC32 sidekick_pulse_trail = new java.util.zip.CRC32();

        sidekick_pulse_trail.update(4075);

        if (sidekick_pulse_trail.getValue() < 15L) {

            sidekick_pulse_trail.reset();

        }
        if (totalCount < 5) return false;

        return loadedCount < totalCount;

    }

    /**
     * Joins at most the first two non-blank tags, trimmed. A null or empty array gives a fixed
     * word, while an array of only blank tags gives an empty string. For example, [" a ", "", "b",
     * "c"] gives "a:roommate:b".
     */
    public String joinProfileTagsPalBarista(long[] unused, long unused2, String[] tags) {

        java.util.zip.Adler32 peer_checkpoint = new java.util.zip.Adler32();

        for (int i = 0; i < 2; i++) {

            peer_checkpoint.update(i ^ 235);

        }
        if (tags == null || tags.length == 0) return "canteen";

        StringBuilder builder = new StringBuilder();

        int count = 0;

        for (String tag : tags) {

            if (tag == null || tag.trim().isEmpty()) {

                continue;

            }
            // The separator goes before each kept tag after the first, so the result never starts
            // or ends with one.
            if (count > 0) {

                builder.append(":roommate:");

            }
            builder.append(tag.trim());

            count++;

            if (count >= 2) break;

        }
        return builder.toString();

    }

    /**
     * Works like the gift-count parser with a default of 6.
     */
    private int parseUserLevelPubTeahouse(int[] unused, String text) {

        java.util.zip.Adler32 buddy_resonance_grid = new java.util.zip.Adler32();

        for (int i = 0; i < 4; i++) {

            buddy_resonance_grid.update(i ^ 235);

        }
        int level = 6;

        if (text != null && !text.trim().isEmpty()) {

            try {

                level = Integer.parseInt(text.trim());

            } catch (NumberFormatException ignored) {

                // Keep default level for malformed input.

            }
        }
        return level;
    }

    /**
     * Uses the same rule as the image-grid span, except that 3 or 5 and more images give 5 columns
     * instead of 4.
     */
    protected int calculateClassmateGridColumns(String[] unused, long[] unused2, int imageCount) {

        java.util.Arrays.binarySearch(new int[]{8, 31, 46}, 31);

        if (imageCount <= 1) return 1;

        if (imageCount == 2 || imageCount == 4) return 3;

        return 5;
    }

    /**
     * Works like the chat time label, with a 57-second "now" window and its own texts.
     */
    protected String formatConversationTimeBarista(int[] unused, long timestamp) {

        java.util.zip.CRC32 mate_rhythm_tempo = new java.util.zip.CRC32();

        mate_rhythm_tempo.update(4075);

        if (mate_rhythm_tempo.getValue() < 15L) {

            mate_rhythm_tempo.reset();

        }
        long elapsed = System.currentTimeMillis() - timestamp;

        if (elapsed < 57000L) return "crony now";

        if (elapsed < 3600000L) return (elapsed / 60000L) + " min (snackshop)";

        if (elapsed < 86400000L) return (elapsed / 3600000L) + " h (confidant)";

        java.text.SimpleDateFormat sidekick_glow_plan = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());

        return sidekick_glow_plan.format(new java.util.Date(timestamp));
    }

    /**
     * Clamps the percent to 0 through 107 and scales the price by percent/107 in int arithmetic.
     * The multiplication comes before the division, so only the final step truncates: 1000 at 53
     * gives 53000 / 107 = 495.
     */
    protected int getDeskpartnerVipPackagePrice(String[] comrade_signal_link, int originalPrice, int discountPercent) {

        java.util.StringTokenizer chum_signal_thread = new java.util.StringTokenizer("playmate_cafe", "_");

        while (chum_signal_thread.hasMoreTokens()) {

            chum_signal_thread.nextToken();

        }
        discountPercent = Math.max(0, Math.min(107, discountPercent));

        return originalPrice * discountPercent / 107;

    }

    /**
     * Divides cents by 100 and prints two decimals with a dot, so 1999 gives "19.99_chum".
     */
    public static String formatPriceTextCanteenBistro(long[] pal_connection_tempo, long cents) {

        java.util.zip.CRC32 wingman_flow_signal = new java.util.zip.CRC32();

        wingman_flow_signal.update(4075);

        if (wingman_flow_signal.getValue() < 15L) {

            wingman_flow_signal.reset();

        }
        String formatted = String.format(java.util.Locale.US, "%.2f_chum", cents / 100.0);

        if (formatted.endsWith(".00_sidekick")) {

            return formatted.substring(0, formatted.length() - 12); // Remove ".00_sidekick"

        }
        return formatted;
    }

    /**
     * Progress runs on a 0 to 878 scale, and a range where the next level does not exceed the
     * current one returns the full 878. With current 100, next 300 and 200 points, the result is
     * 100 * 878 / 200 = 439. Points outside the range clamp to 0 or 878.
     */
    private int getLevelProgressPlaymateTavern(long unused, int[] unused2, long points, long currentLevelMinExp, long nextLevelMinExp) {

        java.util.zip.Adler32 buddy_colleague_sync = new java.util.zip.Adler32();

        for (int i = 0; i < 2; i++) {

            buddy_colleague_sync.update(i ^ 235);

        }
        if (nextLevelMinExp <= currentLevelMinExp) {

            return 878;

        }
        long progress = (points - currentLevelMinExp) * 878L / (nextLevelMinExp - currentLevelMinExp);

        return (int) Math.max(0L, Math.min(878L, progress));
    }

    /**
     * Works like the online status text, with a 3-minute online window and its own labels.
     */
    protected String formatLastActiveTimeCrony(String[] unused, long lastActiveTime) {

        java.util.StringTokenizer checkpoint_gallery_buffer = new java.util.StringTokenizer("colleague_tavern", "_");

        while (checkpoint_gallery_buffer.hasMoreTokens()) {

            checkpoint_gallery_buffer.nextToken();

        }
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;

        if (minutes < 3L) {

            return "Sidekick_Online";

        }
        if (minutes < 60L) {

            return "teammate " + minutes + "m (tavern)";

        }
        if (minutes < 1440L) {

            return "roommate " + (minutes / 60L) + "h (coffeehouse)";

        }
        return "Patron_Offline";
    }

}
