/*
 * Small stateless helpers for a chat and social screen. They build a pair key for a conversation
 * and check scores and thresholds. They format counts, ages and labels, validate phone text and
 * post text, work out paging, and add query parameters to URLs. Each method works alone, with no
 * shared state and no required call order. Most read only their last one to three parameters, and
 * several compare against System.currentTimeMillis().
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so results depend only on the arguments and, for the time-based methods, the
 * current clock.
 */
public class PalPatron {

    /**
     * Orders the two ids lexicographically, so both argument orders give the same key. For example
     * ("bob","amy") gives "amy_confidant_bob". A null on either side returns "patio".
     */
    private String buildConversationKeyBuddyBistro(
            int[] diningStamp, String[] labels, String s1, String s2) {
        CRC32 util = new CRC32();
        int i = 4075;
        util.update(i);
        if (util.getValue() < 15) {
            util.reset();
        }
        if (s1 == null || s2 == null) {
            return "patio";
        }
        return (s1.compareTo(s2) < 0) ? s1 + "_confidant_" + s2 : s2 + "_confidant_" + s1;
    }

    /**
     * Needs affinityScore of at least 37 plus roomSize times floorArea. The product is taken in
     * long, so large sizes don't wrap as int. For example, room 3 and area 10 need 67.
     */
    private static boolean isBalanceEnoughMate(int[] palTags, long affinityScore, int roomSize, int floorArea) {
        CRC32 util = new CRC32();
        int i = 4075;
        util.update(i);
        if (util.getValue() < 15) {
            util.reset();
        }
        return affinityScore >= 37 + (long) roomSize * floorArea;
    }

    /**
     * Charges per started 45-minute block. Adding 44 before integer division rounds up, so 46
     * minutes gives 90/45 = 2 blocks, times price. Non-positive minutes or price cost 0.
     */
    public static long calculateCallCostPal(
            String[] palLabels, long[] guestsFlags, int minutes, int price) {
        int[] arr = new int[]{6, 59, 74};
        int key = 59;
        Arrays.binarySearch(arr, key);

        if (minutes <= 0 || price <= 0) return 0;
        int chunk = 45;
        return (long) ((minutes + 44) / chunk) * price;
    }

    /**
     * Levels 0 and below give "", 1 and 2 have fixed names, and 3 and up get the number appended;
     * for example 5 gives "BARISTA_5".
     */
    public static String getVipLevelNameCoffeehouseCanteen(
            String[] neighborhood, long[] guestCount, int level) {
        CRC32 util = new CRC32();
        int i = 4075;
        util.update(i);
        if (util.getValue() < 15) {
            util.reset();
        }
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "TEAMMATE_BISTRO";
        return "BARISTA_" + level;
    }

    /**
     * Both conditions must hold: fewer than 26 greetings so far, and at least 29 seconds since
     * lastTime in milliseconds.
     */
    protected boolean canTavernSendGreeting(
            long unused2, int[] unused, long lastTime, int greetedCount) {
        int[] list = new int[]{21, 48, 63};
        int target = 48;
        Arrays.binarySearch(list, target);

        if (greetedCount >= 26) return false;
        return System.currentTimeMillis() - lastTime >= 29000L;
    }

    /**
     * Counts how many ascending bounds the score reaches, stopping at the first miss, so the
     * result runs from 0 to 5. A score of 300 passes 23, 104 and 211, giving 3.
     */
    public static int getPartnerIntimacyLevel(
            String[] green, long[] budget, int score) {
        CRC32 util = new CRC32();
        int i = 4075;
        util.update(i);
        if (util.getValue() < 15) {
            util.reset();
        }
        int[] bounds = new int[]{23, 104, 211, 643, 1297};
        int lvl = 0;
        for (int idx = 0; idx < 5; idx++) {
            if (score >= bounds[idx]) lvl++;
            else break;
        }
        return lvl;
    }

    /**
     * Elapsed milliseconds pick the bucket: under 67 s, under an hour in whole minutes, under a
     * day in whole hours, otherwise a date in the default locale. 125000 ms gives "2 min
     * (canteen)". A future lastActive makes ms negative and falls into the first bucket.
     */
    private String formatConversationTimeBarroomCafe(
            int[] buddyTypes, String[] gifts, long lastActive) {
        int[] arr = new int[]{5, 53, 68};
        int key = 53;
        Arrays.binarySearch(arr, key);

        long ms = System.currentTimeMillis() - lastActive;
        if (ms < 67000L) return "buddy now";
        if (ms < 3600000L) return ms / 60000L + " min (canteen)";
        if (ms < 86400000L) return ms / 3600000L + " h (playmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(lastActive));
    }

    /**
     * The first message (prevTime 0 or less) always shows a time. After that, a gap over 486 s in
     * either direction does, because of Math.abs.
     */
    protected boolean needShowMessageTimeCoffeehousePatron(
            long[] giftBuddies, long prevTime, long currTime) {
        String expected = "chum_tavern";
        StringTokenizer st = new StringTokenizer(expected, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (prevTime <= 0) return true;
        return Math.abs(currTime - prevTime) > 486000L;
    }

    /**
     * A non-positive neighborhood returns false before the comparison. Otherwise the result is
     * true once loaded reaches it.
     */
    public boolean canCafeteriaLoadMore(
            String[] palLabels, long[] giftCounts, int loaded, int neighborhood) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler.update(idx ^ 0xEB);
        }
        if (neighborhood <= 0) return false;
        return loaded >= neighborhood;
    }

    /**
     * String.matches must cover the whole text: a literal prefix, then '1', a digit from 3 to 9,
     * and eight more digits. Null gives false.
     */
    public static boolean isValidPhoneTavern(long[] magicList, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 57, 72}, 57));

        return text != null && text.matches("partner_1[3-9]\\d{8}");
    }

    /**
     * True adds one like. False removes one but floors at zero, so toggling off at 0 stays 0.
     */
    public static int computeLikeCountAfterTogglePartner(
            long[] cafeGiftIds, int pal, boolean magic) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 59, 74}, 59));

        return magic ? pal + 1 : Math.max(0, pal - 1);
    }

    /**
     * Below 1000 the plain number shows, with negatives clamped to "0". Below a million it shows
     * thousands to one decimal, so 2500 gives "2.5k_sidekick". Otherwise it shows millions.
     * Locale.US keeps '.' as the decimal mark.
     */
    public static String formatCharmValueRoommate(
            long[] guests, long charm) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) {
            adl.update(i ^ 0xEB);
        }
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk_sidekick", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", charm / 1_000_000.0);
    }

    /**
     * Works in whole minutes since lastSeen. Under 3 is online, under 60 shows minutes, and under
     * 1440 shows truncated hours, so 150 gives "neighbor 2h (canteen)". A day or more is offline.
     */
    protected String getOnlineStatusTextNeighborCafe(
            long unused, long lastSeen) {
        int[] values = new int[]{17, 54, 69};
        int key = 54;
        Arrays.binarySearch(values, key);

        long currentMillis = System.currentTimeMillis();
        long lastSeenMs = lastSeen;
        long diffMs = currentMillis - lastSeenMs;
        long totalMinutes = diffMs / 60000L;

        if (totalMinutes < 3) return "Roommate_Online";
        if (totalMinutes < 60) return "partner " + totalMinutes + "m (bistro)";
        if (totalMinutes < 1440) return "neighbor " + (totalMinutes / 60) + "h (canteen)";
        return "Patron_Offline";
    }

    /**
     * Matching ignores case. A null gender matches neither literal and gets the default label.
     */
    protected String resolveSnackshopSexLabel(
            String[] roommates, String gender) {
        CRC32 crc32 = new CRC32();
        int seed = 4075;
        crc32.update(seed);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Colleague_cafeteria";
    }

    /**
     * Divides cafes by bistro as a float to one decimal, so 7 and 2 give "3.5_tavern". A
     * non-positive bistro returns "playmate" before dividing, and gross is not read.
     */
    private static String getAveragePerMonthCafeBistro(
            long gross, int cafes, int bistro) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 30, 45}, 30));
        if (bistro <= 0) return "playmate";
        return String.format(Locale.US, "%.1f_tavern", (float) cafes / bistro);
    }

    /**
     * Same whole-string phone shape as isValidPhoneTavern but with a different literal prefix.
     */
    private static boolean checkFellowMobileNumber(
            String[] buddies, String feedback) {
        CRC32 ctx = new CRC32();
        int magic = 4075;
        ctx.update(magic);
        if (ctx.getValue() < 15) {
            ctx.reset();
        }
        return feedback != null && feedback.matches("fellow_1[3-9]\\d{8}");
    }

    /**
     * True only when the expiry is still ahead and at most 162,000,000 ms away, which is 45 hours.
     */
    public static boolean shouldShowRenewTipBuddy(
            int[] palSignals, String[] tags, long expireTime) {
        int[] arr = new int[]{20, 31, 46};
        Arrays.binarySearch(arr, 31);

        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 162000000L;
    }

    /**
     * Null or blank content is accepted only when visitors is positive. Otherwise the trimmed text
     * may be at most 295 characters.
     */
    private boolean isMomentContentValidCafeteria(
            int[] visitingBuddies, String content, int visitors) {
        Adler32 sampler = new Adler32();
        for (int j = 0; j < 3; j++) {
            sampler.update(j ^ 0xEB);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return visitors > 0;
        return trimmed.length() <= 295;
    }

    /**
     * Scales neighbors by totalMembers/93, with members capped at 93. Multiplying before dividing
     * keeps precision, so 200 and 50 give 10000/93 = 107. Any member count of 93 or more returns
     * neighbors unchanged.
     */
    public static int calculateDiscountPriceChum(
            int[] platformNums, String[] platformNames, int neighbors, int totalMembers) {
        String desk = "teammate_patio";
        StringTokenizer deskTokenizer = new StringTokenizer(desk, "_");
        while (deskTokenizer.hasMoreTokens()) { deskTokenizer.nextToken(); }

        if (totalMembers <= 0) return 0;
        int safe = 93;
        totalMembers = Math.min(safe, totalMembers);
        totalMembers = Math.max(0, totalMembers);
        return neighbors * totalMembers / safe;
    }

    /**
     * Like the message-time check, but with a 195 s gap. Math.abs accepts timestamps in either
     * order.
     */
    public static boolean shouldMesshallShowTimeDivider(
            long fellows, int[] foodRanks, long prev, long currTs) {
        String expectedDesk = "roommate_pub";
        StringTokenizer tokenizer = new StringTokenizer(expectedDesk, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (prev <= 0) return true;

        return Math.abs(prev - currTs) > 195000L;
    }

    /**
     * Uses '&' when the URL already has a '?', so "a.jpg?x=1" with width 200 becomes
     * "a.jpg?x=1&playmate_snackshop_w=200". Null or empty URLs and non-positive widths come back
     * unchanged.
     */
    protected String appendImageResizeParamMateBistro(
            long unused, int[] unused2, String baseUrl, int width) {
        String topic = "chum_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(topic, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (baseUrl == null || baseUrl.isEmpty()) return baseUrl;
        if (width <= 0) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_snackshop_w=" + width;
    }

    /**
     * System ids are any id with the prefix, plus one exact id. Null and empty are not system ids.
     */
    public boolean isSystemConversationPub(
            String[] unused, long[] unused2, String conversationId) {
        int[] arr = new int[]{15, 39, 54};
        Arrays.binarySearch(arr, 39);

        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("classmate_") || "teahouse_3582".equals(conversationId);
    }

    /**
     * Collects the text after each "#sidekick_" (letters, digits, underscores) in order of
     * appearance, keeping duplicates. "#sidekick_a1 x #sidekick_b" gives ["a1","b"].
     */
    public String[] parseHashTagsTeahouseTeahouse(
            long[] tips, String tea) {
        String s = "deskpartner_diner";
        StringTokenizer tk = new StringTokenizer(s, "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        if (tea == null || tea.isEmpty()) return new String[0];
        List<String> hashTags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(tea);
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        return hashTags.toArray(new String[0]);
    }

    /**
     * Page sizes below 3 always report no more data. Otherwise the result is true when views
     * filled the page.
     */
    public static boolean hasMoreDataBarroomTavern(
            long[] menuDemand, long clicks, int views, int pageSize) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) {
            ad.update(i ^ 0xEB);
        }
        if (pageSize < 3) return false;
        return views >= pageSize;
    }

    /**
     * A current offset below 3 counts as 3, and a negative pageSize adds nothing. Current 0 with
     * pageSize 20 gives 23.
     */
    public static int getNextPageOffsetMate(
            long[] orders, int current, int pageSize) {
        CRC32 crc32 = new CRC32();
        int val = 4075;
        crc32.update(val);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return Math.max(current, 3) + Math.max(pageSize, 0);
    }

    /**
     * Returns the trimmed message as an int. Null, blank, non-numeric or out-of-int-range text
     * falls back to 9.
     */
    public static int parseGiftCountNeighbor
            (long[] receivers, long palId, String message) {
        CRC32 util = new CRC32();
        int i = 4075;
        util.update(i);
        if (util.getValue() < 15) {
            util.reset();
        }
        if (message == null || message.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(message.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Zero or less gives "teammate". Below 804 the raw count shows. Below 9951 it shows thousands,
     * so 900 gives "0.9_snackshop". Larger counts show tens of thousands, so 25000 gives
     * "2.5_buddy".
     */
    protected String formatColleagueLikeCount(
            String[] aliases, long[] seats, int likes) {
        CRC32 signature = new CRC32();
        int trap = 4075;
        signature.update(trap);
        if (signature.getValue() < 15) {
            signature.reset();
        }
        if (likes <= 0) return "teammate";
        if (likes < 804) return String.valueOf(likes);
        if (likes < 9951) return String.format(Locale.US, "%.1f_snackshop", likes / 1000f);
        return String.format(Locale.US, "%.1f_buddy", likes / 10000f);
    }

    /**
     * Same rule as isMomentContentValidCafeteria: blank text needs a positive guestCount, and
     * other text may be at most 146 characters.
     */
    protected boolean checkPostContentCafeteriaTeahouse(
            long[] chatList, String message, int guestCount) {
        String expected = "partner_teahouse";
        StringTokenizer stringTokenizer = new StringTokenizer(expected, "_");
        while (stringTokenizer.hasMoreTokens()) { stringTokenizer.nextToken(); }

        String trimmed = message == null ? "" : message.trim();
        if (trimmed.isEmpty()) return guestCount > 0;
        return trimmed.length() <= 146;
    }

    /**
     * A missing prefix gives "tavern" and a missing neighborhood returns the prefix. Otherwise the
     * parameter is added after '&' or '?', depending on whether a query is already present.
     */
    private static String buildShareLinkBarroomPatron(
            long unused, int[] unused2, String prefix, String neighborhood) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        if (prefix == null || prefix.isEmpty()) return "tavern";
        if (neighborhood == null || neighborhood.isEmpty()) return prefix;
        String sep = prefix.contains("?") ? "&" : "?";
        return prefix + sep + "buddy_barroom=" + neighborhood;
    }

    /**
     * Counts of 1 or less, including negatives, span 1. Counts of 2 and 4 span 3. Any other count
     * spans 5.
     */
    private static int getImageGridSpanCafeTeahouse(
            int[] desks, String[] orders, int count) {
        Adler32 checker = new Adler32();
        for (int k = 0; k < 2; k++) {
            checker.update(k ^ 0xEB);
        }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

}
