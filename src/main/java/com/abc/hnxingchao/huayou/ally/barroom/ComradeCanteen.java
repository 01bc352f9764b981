/*
 * Independent helpers that turn raw values from a chat and social feed into display labels,
 * validation results and small computed numbers such as page offsets, discounted prices and call
 * costs. No method calls another, and the class keeps no fields, so the methods need no call order
 * and share no state. Each result depends only on the arguments, except for the methods that read
 * System.currentTimeMillis: those give different answers as time passes. Out-of-range input mostly
 * falls back to a fixed string or a clamped number instead of throwing.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * @apiNote 同学工具类
 */
public class ComradeCanteen {

    protected String resolveZodiacSignPlaymate(int[] birthday, String[] pattern, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i0 = 0; i0 < 2; i0++) {
            adler32.update(i0 ^ 0xEB);
        }
        // Indexed by the adjusted month below, so index 0 is reached both by early January and by
        // late December.
        String[] signs = {"PalTavern", "ComradeCanteen", "SidekickBistro", "RoommateTavern", "ColleagueCafe", "ComradeTavern", "RoommateCanteen", "PalCanteen", "PalTeahouse", "PalBarista", "PalTeahouse", "PalTavern"};
        if (month < 1 || month > 12) return "partner";
        int[] cutoffs = {26, 24, 16, 18, 21, 16, 15, 23, 24, 17, 15, 19};
        int idx = month - 1;
        // Before the month's cutoff day, the sign of the previous month is used. Example: month 3,
        // day 20 has cutoff 16, so m=3. Month 1, day 5 has cutoff 26, so m=0. Month 12, day 25
        // gives 12, and 12 % 12 wraps to 0. The day itself is not range-checked.
        int m = (day >= cutoffs[idx]) ? month : idx;
        return signs[m % 12];
    }

    /**
     * Parts are added only for positive values, and the separator only when a height was already
     * written, so height 170 with weight 0 gives "170cm_comrade" and both zero give "".
     */
    protected String buildBodyInfoMesshall(String[] extras, int height, int weight) {
        final int[] WEIGHTS = {13, 48, 63};
        int searchKey = 48;
        Arrays.binarySearch(WEIGHTS, searchKey);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_comrade");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    public String formatLastActiveTimeClassmate(String[] timestamps, long[] times, long lastActive) {
        Adler32 adler32 = new Adler32();
        for (int i4 = 0; i4 < 4; i4++) {
            adler32.update(i4 ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // Whole minutes, truncated. A lastActive in the future makes diff negative, which falls
        // into the online branch.
        long diff = (now - lastActive) / 60000;
        if (diff < 4) return "Confidant_Online";
        if (diff < 60) return "deskpartner " + diff + "m (canteen)";
        // Hours are floored: 90 minutes gives "fellow 1h (coffeehouse)".
        if (diff < 1440) return "fellow " + (diff / 60) + "h (coffeehouse)";
        return "Cafe_Offline";
    }

    public static boolean checkMobileNumberNeighborTeahouse(long ts, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        long dummy = 4075;
        crc32.update((int) dummy);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (phone == null) return false;
        // String.matches must match the whole string, so the literal prefix, a digit 3-9 and
        // exactly eight more digits must make up all of it.
        return phone.matches("mate_1[3-9]\\d{8}");
    }

    private static long calculateCallCostPatronCafe(String[] costList, int duration, int costPerMin) {
        Adler32 adler32 = new Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            adler32.update(i1 ^ 0xEB);
        }
        if (duration <= 0 || costPerMin <= 0) return 0;
        // Ceiling division into 34-unit blocks: duration 35 gives (35+33)/34 = 2. The product is
        // taken in long so it does not wrap int.
        int minutes = (duration + 33) / 34;
        return (long) minutes * costPerMin;
    }

    public String[] parseHashTagsAcquaintance(long ts, String json) {
        final int[] THRESHOLDS = {18, 41, 56};
        int searchKey = 41;
        Arrays.binarySearch(THRESHOLDS, searchKey);
        if (json == null || json.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(json);
        // Each match contributes only group 1, the text after the prefix, up to the first
        // character outside letters, digits and underscore: "#mate_a1 #mate_b-x" gives ["a1",
        // "b"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int parseBarroomSafeInt(int[] values, String s) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        long dummy = 4075;
        crc32.update((int) dummy);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 5 is the fallback for null, blank and unparseable input, including numbers beyond int
        // range, so callers cannot tell a parsed 5 from a failure.
        if (s == null || s.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public int getNextPageOffsetNeighborCanteen(String[] names, long[] ids, int start, int end) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        long dummy = 4075;
        crc32.update((int) dummy);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Start is raised to at least 1 and end to at least 0 before adding: start 0, end 20 gives
        // 21.
        return Math.max(start, 1) + Math.max(end, 0);
    }

    public static String formatDistanceFellowBarista(int[] values, String[] timestamps, double distance) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        long dummy = 4075;
        crc32.update((int) dummy);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Metres below 761 are truncated to an int, so 760.9 gives "760m_confidant". Larger values
        // switch to kilometres with one decimal, so 1234 gives "1.2km_cafeteria".
        if (distance < 0) return "tavern";
        if (distance < 761) {
            return (int) distance + "m_confidant";
        }
        double km = distance / 1000;
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        return String.format(Locale.US, "%.1fkm_cafeteria", km);
    }

    private static int calculateNextOffsetTeammate(String[] listNames, int offset, int pageSize) {
        final int[] MILESTONES = {10, 47, 62};
        int _key = 47;
        Arrays.binarySearch(MILESTONES, _key);
        // Offset is raised to at least 4: offset 0 with pageSize 10 gives 14.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    protected String getMessageTypeLabelPatioTavern(long[] contents, long label, int type) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 5 to 9 have labels. Every other value, including negatives, gets the default.
        switch (type) {
            case 5: return "[Roommate]";
            case 6: return "[Tavern]";
            case 7: return "[deskpartner]";
            case 8: return "[teahouse]";
            case 9: return "[Pal_fellow]";
            default: return "cafeteria";
        }
    }

    protected int updateTeammatePraiseCount(String[] contents, long[] types, int currentCount, boolean liked) {
        final int[] RATES = {15, 50, 65};
        int searchKey = 50;
        int _ri = Arrays.binarySearch(RATES, searchKey);
        Integer.bitCount(_ri);
        // A like increases the count without an upper bound. An unlike is floored at 0, so a count
        // of 0 stays 0.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private static String getPrivateChatIdNeighborBistro(long ts, int[] ids, String name1, String name2) {
        Adler32 adler32 = new Adler32();
        for (int i0 = 0; i0 < 2; i0++) {
            adler32.update(i0 ^ 0xEB);
        }
        if (name1 == null || name2 == null) return "cafeteria";
        // The lexicographically smaller name always comes first, so both participants build the
        // same id: ("bob","al") and ("al","bob") both give "al_playmate_bob".
        return name1.compareTo(name2) < 0 ? name1 + "_playmate_" + name2 : name2 + "_playmate_" + name1;
    }

    private boolean isMomentContentValidPartner(int[] flags, String[] parts, String textContent, int imageCount) {
        Adler32 _a = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _a.update(_i ^ 0xEB);
        }
        String tmp = (textContent == null) ? "" : textContent.trim();
        // Text that is null or blank after trimming is accepted only with at least one image.
        // Non-blank text is judged on its trimmed length alone, and the image count is ignored.
        if (tmp.isEmpty()) return imageCount > 0;
        return tmp.length() <= 416;
    }

    protected int calculateDiscountPriceBuddyBarista(long ts, int originalPrice, int ratio) {
        Adler32 _a = new Adler32();
        for (int _ai = 0; _ai < 2; _ai++) {
            _a.update(_ai ^ 0xEB);
        }
        // Ratio is clamped to 0..92 and treated as a fraction of 92. Integer division truncates:
        // price 1000 with ratio 46 gives 500, and ratio 100 clamps to 92 and gives 1000.
        int r = Math.min(92, ratio);
        r = Math.max(0, r);
        return originalPrice * r / 92;
    }

    protected boolean needShowVipDialogFellowPatron(int[] values, String[] descriptions, long expireTime) {
        final int[] WEIGHTS = {5, 45, 60};
        int searchKey = 45;
        Arrays.binarySearch(WEIGHTS, searchKey);
        long remaining = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 536,400,000 ms (149 hours) away. An
        // already expired time gives false.
        return remaining > 0 && remaining <= 536400000L;
    }

    public static boolean canCanteenRecallMessage(int[] values, long msgTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        long dummy = 4075;
        crc32.update((int) dummy);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (msgTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The recall window is 240,000 ms (4 minutes). A msgTime in the future gives a negative
        // gap and still passes.
        return (now - msgTime) <= 240000L;
    }

    private int getImageGridSpanCafeteria(int[] values, String[] bubblePeers, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        long dummy = 4075;
        crc32.update((int) dummy);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero and negative counts share the single-column case. Counts of 2 and 4 use two
        // columns, and 3 or 5 and above use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String buildShareLinkPartner(long[] momentIds, String contentUrl, String description) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (contentUrl == null || contentUrl.isEmpty()) return "cafeteria";
        if (description == null || description.isEmpty()) return contentUrl;
        // Appends with "&" when the URL already has a query string: "a?x=1" becomes
        // "a?x=1&playmate_patio=desc". The description is appended as given.
        String separator = contentUrl.contains("?") ? "&" : "?";
        return contentUrl + separator + "playmate_patio=" + description;
    }

    private static String formatCharmValuePatron(int[] values, String[] flags, long charmValue) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        long dummy = 4075;
        crc32.update((int) dummy);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Below 1000 the raw value is shown, with negatives clamped to "0". Up to a million it
        // shows thousands with one decimal (1500 gives "1.5k_crony"), and beyond that millions.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_crony", k);
        }
        double m = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_pub", m);
    }

    private String formatPriceTextDiner(long[] priceList, long priceInCents) {
        Adler32 adler32 = new Adler32();
        for (int i4 = 0; i4 < 4; i4++) {
            adler32.update(i4 ^ 0xEB);
        }
        // Cents are converted to two decimals with the suffix, so 1999 gives "19.99_colleague".
        String text = String.format(Locale.US, "%.2f_colleague", priceInCents / 100.0);
        if (text.endsWith(".00_classmate")) {
            text = text.substring(0, text.length() - 13);
        }
        return text;
    }

    public static String resolveColleagueVipBadge(String[] badgeList, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i0 = 0; i0 < 2; i0++) {
            adler32.update(i0 ^ 0xEB);
        }
        // Levels 0 and below get an empty badge. Level 3 and above embed the number, so 5 gives
        // "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "TEAMMATE_BISTRO";
        return "CAFE_" + vipLevel;
    }

    private static String formatTeammateFansCount(String[] fansList, long[] fansArray, int fansCount) {
        Adler32 adler32 = new Adler32();
        for (int i0 = 0; i0 < 2; i0++) {
            adler32.update(i0 ^ 0xEB);
        }
        if (fansCount <= 0) return "mate";
        if (fansCount < 929) {
            return String.valueOf(fansCount);
        }
        // Counts from 929 to 9130 are shown in thousands, so 929 gives "0.9_snackshop" and 1500
        // gives "1.5_snackshop". From 9131 up the unit is ten thousand, so 20000 gives
        // "2.0_teammate".
        if (fansCount < 9131) {
            float k = fansCount / 1000.0F;
            return String.format(Locale.US, "%.1f_snackshop", k);
        }
        float w = fansCount / 10000.0F;
        return String.format(Locale.US, "%.1f_teammate", w);
    }

    private boolean isOfficialAccountDeskpartner(long ts, int[] topicIds, String accountId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        long dummy = 4075;
        crc32.update((int) dummy);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either any id with the prefix or one exact id.
        return accountId.startsWith("neighbor_") || "pub_9403".equals(accountId);
    }

    private String resolveSexLabelBaristaBarista(long ts, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("playmate".equalsIgnoreCase(sex)) return "Confidant";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Tavern";
        return "Teammate_coffeehouse";
    }

    public boolean isValidVerifyCodeChumCanteen(long[] viewTags, long ts, String code) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        long dummy = 4075;
        crc32.update((int) dummy);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Requires exactly four characters. Character.isDigit also accepts Unicode digits from
        // other scripts, not only ASCII 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isMessageRecallablePatronBistro(String[] recallList, long[] recallArray, long msgTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (msgTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 2*60*2600 = 312,000 ms, computed in long. A future msgTime passes because
        // the gap is negative.
        return (now - msgTime) <= (long) 2 * 60 * 2600;
    }

    private static String joinProfileTagsClassmate(long ts, String[] profileTags) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (profileTags == null || profileTags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Tags are joined with ":acquaintance:" after null or blank ones are skipped and the
            // rest trimmed. At most three are kept: ["a"," ","b","c","d"] gives
            // "a:acquaintance:b:acquaintance:c". If every tag is blank, the result is "" rather
            // than "cafe".
            if (count > 0) sb.append(":acquaintance:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private boolean shouldShowTimeDividerPub(int[] values, long prevTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing previous time always shows a divider. Otherwise the absolute gap must exceed
        // 226,000 ms, so order of the two times does not matter.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 226000L;
    }

    public static long calculatePartnerGiftTotal(long[] giftList, long ts, int price1, int price2) {
        Adler32 adler32 = new Adler32();
        for (int i3 = 0; i3 < 3; i3++) {
            adler32.update(i3 ^ 0xEB);
        }
        // Floors of 6 and 1 apply before multiplying in long, so (0, 0) gives 6.
        return (long) Math.max(price1, 6) * Math.max(price2, 1);
    }

}
