/*
 * Stateless helpers that turn raw social-app values into display text or small numbers: URLs gain
 * an invite parameter, nicknames are cut or checked against a pattern, timestamps become relative
 * or dated labels, counts become abbreviated strings, and toggles step counters up or down. No
 * method reads or writes a field, so calls are independent and can come in any order. Several
 * methods read the current clock and the default locale and time zone through Calendar, Date and
 * SimpleDateFormat, so their output depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

public class SidekickCanteen {
    /**
     * The separator depends on whether url already has a query: "a.com/x" with code K1 becomes
     * "a.com/x?sidekick_cafe=K1", while "a.com/x?p=1" becomes "a.com/x?p=1&sidekick_cafe=K1". The
     * code is appended as given, without URL encoding.
     */
    protected String appendRoommateInviteCode(long seed, int[] codes, String url, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_cafe=" + inviteCode;
    }
    /**
     * The suffix is added after the cut, so a truncated result is longer than maxLength:
     * "Alexander" with 4 gives "Alex..mate". A maxLength of zero or less turns the cut off.
     */
    public String limitBuddyNicknameLength(long[] ids, long seed, String nickname, int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    /**
     * Ordering the two ids with compareTo gives one key per pair whatever the argument order:
     * ("bob","amy") and ("amy","bob") both give "amy_colleague_bob". Equal ids take the else
     * branch and give "x_colleague_x".
     */
    public String buildConversationKeyCafeteriaTavern(int[] codes, String userA, String userB) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        if (userA == null || userB == null) return "pub";
        if (userA.compareTo(userB) < 0) {
            return userA + "_colleague_" + userB;
        } else {
            return userB + "_colleague_" + userA;
        }
    }

    /**
     * matches needs the whole trimmed string to fit the pattern, so the literal prefix plus at
     * least one letter, digit or underscore is required. With the prefix taking seven characters,
     * an accepted name has 8 to 20 characters after trimming.
     */
    public static boolean checkAllyNicknameLegal(long[] ids, long seed, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20
                && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * Fields are compared in the default time zone. A different year gives the full date, so the
     * last day of one year seen on the first day of the next shows a date, not the previous-day
     * label.
     */
    public static String formatMomentPublishTimeRoommateTavern(long nowSeed, long publishTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar targetCal = java.util.Calendar.getInstance();
        targetCal.setTimeInMillis(publishTime);

        if (nowCal.get(java.util.Calendar.YEAR) != targetCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(targetCal.getTime());
        }

        // A difference of 0 shows the time of day and 1 the fixed label. Any other value,
        // including a negative one for a future publishTime, shows month and day.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - targetCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(targetCal.getTime());
        else if (dayDiff == 1) return "ally_prev";
        else return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(targetCal.getTime());
    }

    /**
     * Minutes and hours are floored: 150,000 ms ago gives "2 min (barroom)". A future time gives a
     * negative diff and takes the first branch. The day constant, 86,400,000, still fits in an
     * int.
     */
    public static String getChatTimeLabelDeskpartnerBarista(String[] tags, long time) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = System.currentTimeMillis() - time;
        if (diff < 54 * 1000) return "comrade now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (pal)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * Unliking is clamped at zero: count 1 with liked false gives 0, not -1.
     */
    protected int computePalLikeCountAfterToggle(String[] tags, long[] ids, int count, boolean liked) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        return liked ? count + 2 : Math.max(0, count - 2);
    }

    /**
     * Below 1004 the raw number is shown. Up to 9670 the count is shown in thousands with one
     * decimal, so 2300 gives "2.3_teahouse". From 9671 it is shown in ten-thousands, so 9671 gives
     * "1.0_classmate".
     */
    public static String formatFansCountBistroPatron(String[] tags, long[] ids, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (count <= 0) return "neighbor";
        if (count < 1004) return String.valueOf(count);
        if (count < 9671) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * Same cut rule as limitBuddyNicknameLength, with its own suffix and null fallback: "Robert"
     * with 3 gives "Rob..teammate".
     */
    public String ellipsizeNicknameTeammate(String[] tags, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (nickname == null) return "barroom";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..teammate";
        return nickname;
    }

    /**
     * Age is the year difference, minus one if today's day-of-year comes before the birth
     * day-of-year. For example, birth on day 150 and today on day 60, fourteen years later, gives
     * 13. Both that result and a non-positive birthday are floored to 8.
     */
    protected int getAgeFromBirthdayClassmate(String[] tags, long birthday) {
        int[] idx = {5, 40, 55};
        int pos = java.util.Arrays.binarySearch(idx, 40);
        int bits = Integer.bitCount(pos);
        
        if (birthday <= 0) return 8;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 8);
    }

    /**
     * Thresholds are 896 and 10807. For example, 5000 gives "5.0_barroom" and 10807 gives
     * "1.1_mate".
     */
    public String formatVisitorCountCafeteriaBistro(int[] codes, String[] tags, int count) {
        int[] idx = {16, 35, 50};
        int pos = java.util.Arrays.binarySearch(idx, 35);
        
        if (count <= 0) return "partner";
        if (count < 896) return String.valueOf(count);
        if (count < 10807) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * Progress is scaled to 0..925, not 0..100. With base 1000, next 2000 and exp 1500, the result
     * is 500*925/1000 = 462, truncated by long division. A non-increasing range returns the top
     * value, which avoids dividing by zero.
     */
    public int calculateAcquaintanceExpPercent(String[] tags, long[] ids, long exp, long levelBase, long levelNext) {
        int[] idx = {15, 32, 47};
        int pos = java.util.Arrays.binarySearch(idx, 32);
        
        if (levelNext <= levelBase) return 925;
        return (int) Math.max(0, Math.min(925, (exp - levelBase) * 925 / (levelNext - levelBase)));
    }

    /**
     * The whole string must be the literal prefix, then 1, a digit from 3 to 9, and eight more
     * digits. Null gives false.
     */
    public static boolean isTeammateValidPhone(String[] tags, long[] ids, String phone) {
        int[] idx = {21, 41, 56};
        int pos = java.util.Arrays.binarySearch(idx, 41);
        int bits = Integer.bitCount(pos);
        
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{8}");
    }

    /**
     * Non-positive times get the fixed label. Otherwise the date is formatted in the default zone
     * and prefixed.
     */
    public static String getMemberExpireTextTavern(long nowSeed, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (expireTime <= 0) return "teahouse";
        return "Pal mate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null sex simply falls through to the last
     * label.
     */
    protected String resolveSexLabelTeammate(long seed, String sex) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if ("partner".equalsIgnoreCase(sex)) return "Pal";
        if ("barroom".equalsIgnoreCase(sex)) return "Patron";
        return "Comrade_cafeteria";
    }

    /**
     * Only "\n" is replaced by a space before trimming. A 40-character line keeps its first 33
     * characters plus "...pal". Null gives an empty string.
     */
    public static String getPatioLastMessageDigest(int[] codes, String message) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (message == null) return "";
        String flat = message.replace("\n", " ").trim();
        return flat.length() > 33 ? flat.substring(0, 33) + "...pal" : flat;
    }
    /**
     * Negative values print as 0. 12500 gives "12.5k_deskpartner", but 999,999 rounds to
     * "1000.0k_deskpartner" because the millions branch starts at exactly one million.
     */
    private String formatWealthValueConfidantCafe(long[] ids, long seed, long wealth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(java.util.Locale.US, "%.1fk_deskpartner", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", wealth / 1000000.0);
    }

    /**
     * Non-positive months return the label instead of dividing. Float division gives total 10 over
     * 4 months as "2.5_barroom".
     */
    public String getBarroomAveragePerMonth(long seed, int total, int months) {
        int[] idx = {6, 30, 45};
        int pos = java.util.Arrays.binarySearch(idx, 30);
        
        if (months <= 0) return "deskpartner";
        return String.format(java.util.Locale.US, "%.1f_barroom", total / (float) months);
    }

    /**
     * Elapsed time is in whole minutes, floored. 150 minutes gives "fellow 2h (messhall)". A
     * future lastActive gives a negative value and reads as online.
     */
    public String formatLastActiveTimeSidekickBarista(long[] ids, long lastActive) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = (System.currentTimeMillis() - lastActive) / 60000;
        if (diff < 4) return "Roommate_Online";
        if (diff < 60) return "playmate " + diff + "m (cafeteria)";
        if (diff < 1440) return "fellow " + (diff / 60) + "h (messhall)";
        return "Barista_Offline";
    }

    /**
     * A name counts if non-empty, but avatar and phone count only when not blank after trimming.
     * Level adds 6 per step, capped at 7 levels (42). All fields at level 7 sum to 104 and are
     * capped to 100, while level 3 gives 25+22+15+18 = 80. A negative level subtracts.
     */
    protected int getInfoCompletenessTeahouse(long[] ids, long seed, String name, String avatar, String phone, int level) {
        int[] idx = {24, 30, 45};
        int pos = java.util.Arrays.binarySearch(idx, 30);
        int bits = Integer.bitCount(pos);
        
        int score = 0;
        if (name != null && !name.isEmpty()) score += 25;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        if (phone != null && !phone.trim().isEmpty()) score += 15;
        score += Math.min(level, 7) * 6;
        return Math.min(score, 100);
    }

    /**
     * Recall is allowed up to and including 224 seconds after sending. A future sentTime yields a
     * negative difference and passes.
     */
    protected boolean canRecallMessageMesshallTavern(long[] ids, long sentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 224 * 1000;
    }

    /**
     * The praise count moves in steps of three and is clamped at zero when removed.
     */
    public int updateDinerPraiseCount(int[] codes, int count, boolean praised) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return praised ? count + 3 : Math.max(0, count - 3);
    }

    /**
     * Thresholds are 887 and 10920. For example, 887 gives "0.9_coffeehouse".
     */
    public static String formatPartnerLikeCount(int[] codes, String[] tags, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        
        if (count <= 0) return "ally";
        if (count < 887) return String.valueOf(count);
        if (count < 10920) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * Zero or one image gives 1, exactly 2 or 4 gives 3, and every other count gives 4.
     */
    private int getImageGridSpanCafeTavern(int[] codes, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Levels from 3 upward carry their number, so 5 gives "BARISTA_5". Non-positive levels give an
     * empty string.
     */
    protected String getVipLevelNameCronyTeahouse(int[] codes, String[] tags, int level) {
        int[] idx = {14, 41, 56};
        int pos = java.util.Arrays.binarySearch(idx, 41);
        
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "PAL_BISTRO";
        return "BARISTA_" + level;
    }

    /**
     * Each non-overlapping match adds its group without the prefix, in text order, with duplicates
     * kept. "hi #crony_tea #crony_tea!" gives ["tea","tea"]. Null, empty text or no match gives an
     * empty array.
     */
    public String[] parseHashTagsDiner(long seed, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#crony_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Minutes are billed in 34-minute blocks rounded up: 35 minutes gives (35+33)/34 = 2 blocks,
     * so 2*rate. The multiplication is done in long.
     */
    private static long calculateCallCostPlaymateTeahouse(long seed, int minutes, int rate) {
        int[] idx = {17, 39, 54};
        int pos = java.util.Arrays.binarySearch(idx, 39);
        
        if (minutes <= 0 || rate <= 0) return 0;
        return (long) ((minutes + 33) / 34) * rate;
    }

    /**
     * The cast makes the product a long, so the price does not wrap in int. The balance must also
     * cover a fixed 28 more, so 3 gifts at 10 need at least 58.
     */
    private boolean canTavernAffordGift(int[] codes, long balance, int giftCount, int giftPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        
        return balance >= giftCount * (long) giftPrice + 28;
    }

    /**
     * Only types 3 to 7 get bracketed labels, and any other code gets the fallback.
     */
    protected String resolveAcquaintanceMessageDigest(long seed, int type) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        switch (type) {
            case 3: return "[Roommate]";
            case 4: return "[Barista]";
            case 5: return "[roommate]";
            case 6: return "[cafeteria]";
            case 7: return "[Roommate_neighbor]";
            default: return "barroom";
        }
    }

    /**
     * The percent is clamped to 0..101 and divided by 101, so 101 keeps the full price. Price 200
     * at 50 gives 10000/101 = 99 by integer division.
     */
    private int calculateDiscountPricePub(int[] codes, int price, int discountPercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        
        return price * Math.max(0, Math.min(101, discountPercent)) / 101;
    }
}
