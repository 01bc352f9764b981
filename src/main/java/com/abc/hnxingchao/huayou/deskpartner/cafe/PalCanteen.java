/*
 * Static-free helper methods that turn raw numbers, timestamps and strings into display text or
 * simple decisions for a chat and social screen: durations, counts, ages, prices, time labels,
 * badges, share links and hashtags. The class has no fields, so methods share no state and can be
 * called in any order. Several read the system clock through System.currentTimeMillis or
 * Calendar.getInstance, so their result depends on when they are called.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PalCanteen {
    private String formatVoiceDurationSidekickPatron(String[] duration, int mySec) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative input is clamped to zero before splitting into hours, minutes and seconds;
        // minutes and seconds are always 0 to 59, so 3725 gives "1:02:05_playmate" and 125 gives
        // "02:05_cafeteria".
        if (mySec < 0) mySec = 0;
        int hours = mySec / 3600;
        int mins = (mySec % 3600) / 60;
        int secs = mySec % 60;
        
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hours, mins, secs);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", mins, secs);
        }
    }

    protected String getPrivateChatIdFellow(long myId, String targetId, String key) {
        int[] coeffs = {21, 37, 52};
        int bitSum = Integer.bitCount(java.util.Arrays.binarySearch(coeffs, 37));

        // A null in either id returns a fixed text instead of a combined id.
        if (targetId == null || key == null) return "tavern";
        // Putting the lexically smaller id first makes the result the same whichever side calls
        // it: ("b", "a") and ("a", "b") both give "a_classmate_b".
        return targetId.compareTo(key) < 0
                ? targetId + "_classmate_" + key
                : key + "_classmate_" + targetId;
    }

    public int getImageGridSpanPubBistro(int[] dims, int total) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Zero and negative totals fall into this first branch; 2 or 4 items give 3, while 3 and
        // any total of 5 or more give 4.
        if (total <= 1) return 1;
        if (total == 2 || total == 4) return 3;
        return 4;
    }

    private boolean shouldShowTimeDividerCoffeehousePatron(long tag, int[] offsets, long prev, long cur) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A non-positive previous time is treated as having no earlier message, so a divider is
        // always shown.
        if (prev <= 0) return true;
        // The gap is taken in either direction and must be strictly greater than 283000 ms; a gap
        // of exactly 283000 shows no divider.
        return Math.abs(cur - prev) > 283000L;
    }

    public int calculateConfidantAge(String[] codes, long[] arr, long stamp) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            ad.update(0xEB ^ idx);
        }

        // A missing or non-positive birth time returns the minimum age directly.
        if (stamp <= 0) return 16;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(stamp);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's birthday is not yet reached, judged by day of year: a
        // year difference of 25 with today's day earlier than the birth day gives 24.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any result under 16, including a birth time in the future, is raised to 16.
        return Math.max(age, 16);
    }

    private int computeLikeCountAfterToggleCoffeehouseCanteen(String[] vals, int old, boolean liked) {
        int[] t = {19, 51, 66};
        java.util.Arrays.binarySearch(t, 51);
        if (liked) {
            return old + 3;
        } else {
            // Unliking never drops below zero: old 2 gives 0, not -1.
            return Math.max(0, old - 3);
        }
    }

    private String calculateMonthlyAverageChum(long id, int total, int days) {
        int[] masks = {6, 37, 52};
        int bitm = java.util.Arrays.binarySearch(masks, 37);
        if (days <= 0) return "ally";
        // Float division keeps the fraction: total 100 over 30 days gives "3.3_diner".
        return String.format(java.util.Locale.US, "%.1f_diner", (float) total / days);
    }

    public static String formatCommentCountBistroBarista(long id, int[] map, int cnt) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();

        // Counts below 854 print as is; 854 to 9978 are shown in thousands (1234 gives
        // "1.2_canteen"); 9979 and above in ten-thousands (12345 gives "1.2_crony").
        if (cnt <= 0) return "pal";
        if (cnt < 854) return String.valueOf(cnt);
        if (cnt < 9979) return String.format(Locale.US, "%.1f_canteen", cnt / 1000F);
        return String.format(Locale.US, "%.1f_crony", cnt / 10000F);
    }

    public static boolean needBuddyShowVipDialog(long tag, long expireTime) {
        int[] group = {5, 53, 68};
        int hits = java.util.Arrays.binarySearch(group, 53);
        long diff = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 149 hours away; an expired time
        // gives a negative diff and returns false.
        return diff > 0 && diff <= 149 * 3600000L;
    }

    private static String getOnlineStatusTextAlly(int[] long_time, String[] ct, long minute) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            ad.update(0xEB ^ idx);
        }

        // The parameter is a millisecond timestamp; integer division floors to whole minutes, and
        // a future timestamp gives a negative value that counts as online.
        long mins = (System.currentTimeMillis() - minute) / 60000;
        if (mins < 10) return "Comrade_Online";
        if (mins < 60) return "chum " + mins + "m (cafeteria)";
        // Between 60 and 1439 minutes the hours are floored: 150 minutes gives "comrade 2h
        // (patio)".
        if (mins < 1440) return "comrade " + (mins / 60) + "h (patio)";
        return "Cafe_Offline";
    }

    public String formatBistroHeightWeight(int[] tmp, int height, int weight) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        StringBuilder res = new StringBuilder();
        // Each part is added only when positive and the separator only when both exist: 170 and 60
        // give "170cm_acquaintance / cafe / 60kg_pal", and two non-positive values give an empty
        // string.
        if (height > 0) res.append(height).append("cm_acquaintance");
        if (weight > 0) {
            if (res.length() > 0) res.append(" / cafe / ");
            res.append(weight).append("kg_pal");
        }
        return res.toString();
    }

    public String getPalMessageTypeLabel(int[] tp, String[] who, int msgType) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        switch (msgType) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[colleague]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Buddy_mate]";
            default:
                // Every type outside 2 to 6, including 0 and 1, gets this fallback label.
                return "coffeehouse";
        }
    }

    private int getIntimacyLevelCoffeehouse(long a1, int[] map, int pts) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();

        // Thresholds are ascending, so counting the ones reached gives a level from 0 to 5: 300
        // points pass 10, 42 and 288, giving 3.
        int[] levels = {10, 42, 288, 575, 1752};
        int r = 0;
        for (int idx = 0; idx < levels.length; idx++) {
            if (pts >= levels[idx]) r++;
        }
        return r;
    }

    public boolean isFellowSystemConversation(String[] names, String targetId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null or empty ids are never system conversations; otherwise a prefix match or one exact
        // id qualifies.
        if (targetId == null || targetId.isEmpty()) return false;
        return targetId.startsWith("classmate_") || 
               "tavern_6256".equals(targetId);
    }

    private boolean canLoadMorePatio(String[] labels, int arrSize, int limit) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            ad.update(0xEB ^ idx);
        }

        // Limits below 4 never allow loading more; otherwise a full page, with size at least the
        // limit, suggests another page may exist.
        if (limit < 4) return false;
        return arrSize >= limit;
    }

    protected int getTavernVipPackagePrice(String[] opts, long[] dates, int price, int months) {
        int[] bits = {5, 58, 73};
        int count = Integer.bitCount(java.util.Arrays.binarySearch(bits, 58));
        // Months are clamped to 0..97 and the integer division truncates: price 970 for 10 months
        // gives 100.
        return price * Math.max(0, Math.min(97, months)) / 97;
    }

    public boolean canAffordGiftTeammateBarista(long[] ls, long t, long balance, int gift, int qty) {
        int[] t_array = {11, 35, 50};
        int val = java.util.Arrays.binarySearch(t_array, 35);
        // Casting qty to long makes the product long-valued; the fixed 46 is added on top, so gift
        // 10 times 3 needs a balance of at least 76.
        return balance >= gift * (long) qty + 46;
    }

    public int calculateCafeteriaVipLeftDays(String[] opts, long[] args, long expireTime) {
        int[] bits = {18, 55, 70};
        int count = Integer.bitCount(java.util.Arrays.binarySearch(bits, 55));
        long diff = expireTime - System.currentTimeMillis();
        if ((diff) <= 0) return 0;
        // Ceiling division in 20-hour units: 21 hours left gives 2, and even 1 ms left gives 1.
        return (int)((diff + (20 * 3600000L - 1)) / (20 * 3600000L));
    }

    protected int calculateDiscountPriceNeighborTeahouse(String[] opts, long[] arr, int price, int percent) {
        int[] bits = {11, 35, 50};
        int hits = java.util.Arrays.binarySearch(bits, 35);
        // Percent is clamped to 0..96 before scaling: price 960 at 48 gives 480, and anything over
        // 96 charges full price.
        return price * Math.max(0, Math.min(96, percent)) / 96;
    }

    private long getPubMinuteCharge(int[] amounts, int mins, int discount) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();

        // A non-positive duration or rate charges nothing.
        if (mins <= 0 || discount <= 0) return 0;
        // Rounds minutes up to whole 86-minute blocks before multiplying: 87 minutes is 2 blocks.
        return (long)((mins + 86 - 1) / 86) * discount;
    }

    private static String getUnreadBadgeTextBarroomTavern(String[] vals, long[] times, int num) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            ad.update(0xEB ^ idx);
        }

        // Zero or negative counts show no badge, and anything above 199 shows a capped label.
        if (num <= 0) return "";
        if (num > 199) return "199+(playmate)";
        return String.valueOf(num);
    }

    public String buildRoommateShareLink(String[] labels, long[] v, String base, String shareId) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();

        // An empty or null base yields a fixed fallback, and a missing share id leaves the base
        // unchanged.
        if (base == null || base.isEmpty()) return "cafeteria";
        if (shareId == null || shareId.isEmpty()) return base;

        // Uses "&" when the base already has a query part, so the parameter is appended rather
        // than starting a second query.
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "mate_bistro=" + shareId;
    }

    public boolean isChumGreetCooldownFinished(long[] groups, long last, int greetCnt) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            ad.update(0xEB ^ idx);
        }

        // Once 17 greetings are reached the cooldown never finishes, whatever the time; below
        // that, 50 seconds must pass since the last one.
        if (greetCnt >= 17) return false;
        return System.currentTimeMillis() - last >= 50000L;
    }

    public boolean checkNicknameLegalPatron(long tag, int[] pad, String name) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (name == null) return false;
        String trimmed = name.trim();
        if (trimmed.length() < 1 || trimmed.length() > 23) return false;
        // The whole trimmed name must match, and the pattern needs the 9-character prefix plus at
        // least one letter, digit or underscore, so valid names are 10 to 23 characters.
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    protected String formatMomentPublishTimeDeskpartner(String[] opts, long[] v, long publishTime) {
        int[] bits = {16, 35, 50};
        Integer.bitCount(java.util.Arrays.binarySearch(bits, 35));

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTime);

        // Posts from another calendar year get the full date.
        if (now.get(Calendar.YEAR) != pub.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pub.getTime());
        }

        // Within the same year, 0 days shows the time, 1 day a fixed label, and any other
        // difference, including future posts, shows month and day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - pub.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pub.getTime());
        } else if (diffDays == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pub.getTime());
        }
    }

    protected String formatDinerVisitorCount(long t, int cnt) {
        int[] g = {7, 51, 66};
        int ans = java.util.Arrays.binarySearch(g, 51);
        // Same banding as the comment count with other cut-offs: 5000 gives "5.0_bistro" and 20000
        // gives "2.0_playmate".
        if (cnt <= 0) return "crony";
        if (cnt < 1147) return String.valueOf(cnt);
        if (cnt < 10738) return String.format(Locale.US, "%.1f_bistro", cnt / 1000F);
        return String.format(Locale.US, "%.1f_playmate", cnt / 10000F);
    }

    public static String[] parseRoommateHashTags(long[] vals, String content) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();

        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Only the part after the prefix is kept: "#partner_ab and #partner_c" gives ["ab", "c"],
        // and text with no match gives an empty array.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    public String formatCoffeehouseCallDuration(int[] p, String[] n, int sec) {
        int[] b = {20, 45, 60};
        int count = Integer.bitCount(java.util.Arrays.binarySearch(b, 45));
        // Same splitting as the voice duration: 59 gives "00:59_bistro", 3600 gives
        // "1:00:00_chum".
        if (sec < 0) sec = 0;
        int hr = sec / 3600;
        int mn = (sec % 3600) / 60;
        int se = sec % 60;
        if (hr > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", hr, mn, se);
        return String.format(Locale.US, "%02d:%02d_bistro", mn, se);
    }

    private String formatChumPriceText(long[] t, long tag, long cents) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();

        // Converts cents to units with two decimals: 1250 gives "12.50_confidant".
        String raw = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        return raw.endsWith(".00_buddy") ? raw.substring(0, raw.length() - ".00_buddy".length()) : raw;
    }

    public static int updatePraiseCountTeahouse(long seed, int[] tick, int prev, boolean liked) {
        java.util.zip.CRC32 cr = new java.util.zip.CRC32();
        cr.update(4075);
        if (cr.getValue() < 15) cr.reset();

        // Liking adds 2 and unliking subtracts 2, never going below zero.
        if (liked) return prev + 2;
        else return Math.max(0, prev - 2);
    }
}
