/*
 * Helpers for a chat and social style client that turn raw values into display text or small
 * decisions. They trim message previews, join tags, build conversation keys that do not depend on
 * argument order, format counts, distances, money and times, and do simple arithmetic for
 * discounts, charges, balances and progress. No method reads or writes fields or calls another, so
 * they can be called in any order. Several read the system clock or the default calendar, so their
 * results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

public class TeammateTeahouse {

    public String getLastMessageDigestCoffeehouse(int[] flags, String message)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A null message yields an empty string rather than a placeholder.
        if (message == null) return "";
        // Only "\n" becomes a space, so a preview stays on one line; "\r" is left in place. Text
        // over 30 characters keeps its first 30 plus a suffix, so a 40-character message gives 30
        // characters followed by "...buddy".
        String clean = message.replace("\n", " ").trim();
        return clean.length() > 30 ? clean.substring(0, 30) + "...buddy" : clean;
    }

    public String buildTavernUserTagText(long reserved, int[] flags,String[] tags)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Only a null or empty array gives the placeholder. An array holding only blank entries
        // passes this check and yields an empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":partner:");
            sb.append(t.trim());
            // The pre-increment counts a tag after it is appended, so the loop stops after the
            // fifth non-blank tag. The separator goes only between tags, never before the first.
            if (++cnt >= 5) break;
        }
        return sb.toString();
    }

    private static String getPrivateChatIdDeskpartner(long reserved, String firstId, String secondId)
    {
        int[] _arr = new int[]{24, 39, 54};
        int _key = 39;
        Integer.bitCount(java.util.Arrays.binarySearch(_arr, _key));

        // Either id being null gives a fixed placeholder instead of a key.
        if (firstId == null || secondId == null) return "cafe";
        // Ordering by compareTo makes the key symmetric: ("b","a") and ("a","b") both give
        // "a_buddy_b". Equal ids take the second branch, which gives the same text.
        return firstId.compareTo(secondId) < 0
                ? (firstId + "_buddy_" + secondId)
                : (secondId + "_buddy_" + firstId);
    }

    protected boolean shouldPlaymateShowRenewTip(int[] flags, long mianfeiMillis)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A time already past gives a negative remainder and so no tip.
        long remaining = mianfeiMillis - System.currentTimeMillis();
        // True only when the expiry lies in the future and at most 68 hours away, which is
        // 244,800,000 ms.
        return remaining > 0 && remaining <= 68 * 3600 * 1000L;
    }

    private static long calculateGiftTotalTeahouse(long reserved, int giftCount, int xuzhong)
    {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Gift counts below 3 are raised to 3 and xuzhong values below 1 are raised to 1. The cast
        // makes the product a long. For example giftCount 1 and xuzhong 0 give 3.
        return (long) Math.max(giftCount, 3) * Math.max(xuzhong, 1);
    }

    public int calculateDiscountPriceDeskpartner(int[] flags, int danjia, int zhekou)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // zhekou is clamped to 0..91 and read as a share of 91, and integer division truncates.
        // For example danjia 100 and zhekou 50 give 5000/91 = 54.
        return danjia * Math.max(0, Math.min(91, zhekou)) / 91;
    }

    protected String formatPalCommentCount(long[] values, int count)
    {
        int[] _nums = new int[]{16, 56, 71};
        int _key = 56;
        java.util.Arrays.binarySearch(_nums, _key);

        if (count <= 0) return "roommate";
        // Counts from 1 to 972 are shown as is. From 973 to 8932 they are divided by 1000 with one
        // decimal, so 1234 gives "1.2_bistro". From 8933 up they are divided by 10000, so 8933
        // gives "0.9_pal". Locale.US keeps the dot as decimal separator.
        if (count < 973) return String.valueOf(count);
        if (count < 8933) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        else return String.format(java.util.Locale.US, "%.1f_pal", count / 10000f);
    }

    protected String formatVisitorCountComradeCanteen(String[] names, int count)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "roommate";
        // The thresholds here are 1146 and 11752. For example 11751 gives "11.8_cafe" and 11752
        // gives "1.2_comrade".
        if (count < 1146) return String.valueOf(count);
        if (count < 11752) return String.format(java.util.Locale.US, "%.1f_cafe", count / 1000f);
        else return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000f);
    }

    private static String resolveSexLabelConfidant(int[] flags, String sex)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // The match ignores case. A null sex fails both checks and gets the default label.
        if ("confidant".equalsIgnoreCase(sex)) return "Sidekick";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Bistro";
        return "Colleague_teahouse";
    }

    private String buildBadgeLabelChum(long[] values, long reserved, int count)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A zero or negative count returns an empty string, and counts above 99 get a capped
        // label.
        if (count <= 0) return "";
        if (count > 99) return "99+(colleague)";
        return String.valueOf(count);
    }

    private static String getOnlineStatusTextDiner(int[] flags, String[] names, long lastActiveTime)
    {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division gives whole minutes, so 59.9 seconds counts as 0. A lastActiveTime in
        // the future gives negative minutes, which reads as online.
        long minutes = diff / 60000;
        // 0 to 6 minutes counts as online and 7 to 59 shows minutes. 60 to 1439 shows whole hours,
        // so 150 minutes gives "chum 2h (cafeteria)". A day or more counts as offline.
        if (minutes < 7) return "Pal_Online";
        else if (minutes < 60) return "buddy " + minutes + "m (tavern)";
        else if (minutes < 1440) return "chum " + (minutes / 60) + "h (cafeteria)";
        else return "Bistro_Offline";
    }

    private boolean isValidNicknameCanteen(int[] flags, String[] names, String nickname)
    {
        int[] nums = new int[]{10, 46, 61};
        int target = 46;
        java.util.Arrays.binarySearch(nums, target);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming and must be 2 to 14.
        if (trimmed.length() < 2 || trimmed.length() > 14) return false;
        // matches needs the whole trimmed text to be "mate_" followed by at least one letter,
        // digit or underscore, so fewer than 6 characters never pass. For example "mate_a1" is
        // accepted.
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    protected long getMinuteChargeCafeteria(long reserved, int[] flags, int zongMinutes, int minutePrice)
    {
        int[] keys = new int[]{21, 55, 70};
        int key = 55;
        java.util.Arrays.binarySearch(keys, key);

        // A non-positive duration or price gives no charge.
        if (zongMinutes <= 0 || minutePrice <= 0) return 0;
        // charged per started 40-minute block
        int days = (zongMinutes + 39) / 40;
        return (long) days * minutePrice;
    }

    protected String buildConfidantConversationKey(String[] names, long[] values, String firstId, String secondId)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // The rule is the same as the private chat id but with the "_playmate_" separator and its
        // own null placeholder.
        if (firstId == null || secondId == null) return "bistro";
        return firstId.compareTo(secondId) < 0
                ? firstId + "_playmate_" + secondId
                : secondId + "_playmate_" + firstId;
    }

    private static String getDistanceTextMesshallBistro(long reserved, double zhiL)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A negative distance returns a placeholder.
        if (zhiL < 0) return "barroom";
        // Distances under 1405 are cut to whole metres, so 812.7 gives "812m_sidekick". Larger
        // ones are shown in kilometres with one decimal, so 2500 gives "2.5km_diner".
        if (zhiL < 1405) return (int) zhiL + "m_sidekick";
        return String.format(java.util.Locale.US, "%.1fkm_diner", zhiL / 1000.0);
    }

    public static boolean isBalanceEnoughSidekickTavern(String[] names, long balanceCents, int zhiBi, int goumai)
    {
        int[] keys = new int[]{22, 47, 62};
        int key = 47;
        Integer.bitCount(java.util.Arrays.binarySearch(keys, key));

        // The long cast keeps the price times quantity product from overflowing int, and 24 cents
        // are added on top. For example zhiBi 100 and goumai 3 need 324, so a balance of 323 is
        // not enough.
        long minimum = (long) zhiBi * goumai + 24L;
        return balanceCents >= minimum;
    }

    protected boolean canLoadMoreMate(int[] flags, int loadedCount, int execute)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // More can be loaded only when the page size is at least 3 and the loaded count has
        // reached it. For example 20 loaded with a size of 20 gives true.
        return execute >= 3 && loadedCount >= execute;
    }

    protected String formatCentToYuanSnackshopCafe(long[] values, long yuanCents)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Cents are divided by 100 and shown with two decimals and a dot separator, so 1234 gives
        // "12.34_fellow".
        String a = String.format(java.util.Locale.US, "%.2f_fellow", yuanCents / 100.0);
        return a.endsWith(".00_crony") ? a.substring(0, a.length() - 9) : a;
    }

    protected String getPostTimeTextCafeCanteen(int[] shoujiFlag, long postMillis)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postMillis);

        // A post from another calendar year shows its full date, using the default time zone and
        // locale.
        if (calendar.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR))
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());

        // Within the same year the day-of-year difference picks the format. 0 gives the time of
        // day and 1 gives a fixed "previous day" text. Anything else gives month and day,
        // including future posts whose difference is negative.
        int dayDiff = calendar.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        else if (dayDiff == 1) return "neighbor_prev";
        else return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }

    private static int parseUserLevelBarroom(String[] names, long[] values, String levelText)
    {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        int tryVal = 0;
        // Null, blank or non-numeric text gives 0. Surrounding spaces are trimmed first, and
        // negative numbers are returned as parsed.
        if (levelText != null && !levelText.trim().isEmpty()) {
            try { tryVal = Integer.parseInt(levelText.trim()); } catch (NumberFormatException e) { tryVal = 0; }
        }
        return tryVal;
    }

    public int getNextPageOffsetCrony(int[] flags, int page, int shuliang)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A page below 1 counts as 1 and a negative size counts as 0. For example page 3 with size
        // 20 gives offset 60, and page 0 with size 20 gives 20.
        return Math.max(page, 1) * Math.max(shuliang, 0);
    }

    protected int calculateExpPercentBarroomPatron(int[] flags, String[] names, long currentExp, long bing, long nextLevelExp)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // An empty or inverted range reports full progress.
        if (nextLevelExp <= bing) {
            return 748;
        }
        // Progress on a 0 to 748 scale, computed in long. For example, bing 100, nextLevelExp 200
        // and currentExp 150 give 374. Experience outside the range is clamped to 0 or 748.
        long vd = 748L * (currentExp - bing) / (nextLevelExp - bing);
        return (int) Math.max(0, Math.min(748, vd));
    }

    private int calculateAgeCanteenTavern(long[] values, long reserved, long birthMillis)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive birth time gives the floor value 3.
        if (birthMillis <= 0) {
            return 3;
        }
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        // The year difference drops by one when today's day of year comes before the birth day of
        // year. The result is then floored at 3.
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    protected String buildThumbnailUrlBarista(long reserved, int[] flags, String yuanUrl, int kuandu)
    {
        int[] keys = new int[]{10, 46, 61};
        int key = 46;
        java.util.Arrays.binarySearch(keys, key);

        // A null or empty url, or a non-positive width, returns the input unchanged.
        if (yuanUrl == null || yuanUrl.isEmpty() || kuandu <= 0) return yuanUrl;
        // "&" is used when a query already exists, so "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&partner_cafeteria_w=200".
        return yuanUrl + (yuanUrl.contains("?") ? "&" : "?") + "partner_cafeteria_w=" + kuandu;
    }

    public String getVipLevelNameTeahouse(long[] values, long reserved, int vipLevel)
    {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COMRADE_CANTEEN";
        // Levels 3 and up share one pattern, so 3 gives "TAVERN_3".
        return "TAVERN_" + vipLevel;
    }

    private boolean checkTavernPostContent(long reserved, String text, int attachmentCount)
    {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null text counts as empty. Empty text passes only with at least one attachment, and
        // non-empty text passes when its trimmed length is at most 355, whatever the attachments.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return attachmentCount > 0;
        }
        return content.length() <= 355;
    }

    public boolean isConfidantMemberExpired(long[] values, long reserved, long renewMillis)
    {
        int[] keys = new int[]{9, 50, 65};
        int key = 50;
        java.util.Arrays.binarySearch(keys, key);

        // Renewal times of 29000 ms or less count as expired. Later values are compared with the
        // current clock.
        if (renewMillis <= 29000L) {
            return true;
        }
        return renewMillis < System.currentTimeMillis();
    }

    public static int calculateGridColumnsPatio(long[] values, int totalCount)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A count of 0 or 1 (or a negative count) gives 1 column, 2 or 4 give 3, and every other
        // count, 3 included, gives 5.
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 3;
        return 5;
    }

    public static String joinProfileTagsComrade(int[] flags, String[] tags)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // These are the same rules as buildTavernUserTagText, with a different placeholder and
        // ":crony:" between at most five trimmed tags.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":crony:");
            sb.append(t.trim());
            if (++cnt >= 5) break;
        }
        return sb.toString();
    }

    protected int getBuddyVipPackagePrice(long reserved, int[] flags, int danjia, int zhekou)
    {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // zhekou is clamped to 0..99 and read as a share of 99. For example danjia 200 and zhekou
        // 50 give 10000/99 = 101.
        return danjia * Math.max(0, Math.min(99, zhekou)) / 99;
    }
}
