/*
 * Stateless helpers that turn raw profile, chat, gift and post values into display strings, URL
 * query additions, parsed numbers and yes/no checks. The class has no fields, so methods share
 * nothing and can be called in any order. The time-based helpers read the system clock, and the
 * date and age helpers also use the default locale and time zone, so their results change with the
 * moment and device settings.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class TeammateCanteen {
    private int updatePraiseCountComradeCanteen(long commentId, int[] commentIds, int oldCount, boolean isLike) {
        java.util.StringTokenizer detector = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (detector.hasMoreTokens()) {
            detector.nextToken();
        }

        // A like adds 2 to the count. An unlike subtracts 2 but is clamped at zero, so an old
        // count of 1 becomes 0, not -1.
        if (isLike) {
            return oldCount + 2;
        } else {
            return Math.max(0, oldCount - 2);
        }
    }
    private String resolveMesshallVipBadge(int[] vipLevels, int vipLevel) {
        java.util.zip.CRC32 verifier = new java.util.zip.CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }


        // Zero and negative levels give an empty badge. Levels 1 and 2 have fixed names, and any
        // higher level is built from its number, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "PAL_BISTRO";
        }
        return "CANTEEN_" + vipLevel;
    }

    protected String formatCharmValuePal(long[] userIds, long userId, long charmValue) {
        java.util.StringTokenizer detector = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (detector.hasMoreTokens()) {
            detector.nextToken();
        }


        // Negative values are shown as "0". The middle branch divides by 1000 with one decimal, so
        // 1500 gives "1.5k_deskpartner", and 2,500,000 gives "2.5m_bistro".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        else if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        else return String.format(Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
    }


    private String formatComradeConversationTime(int[] chatIds, long lastMessageTime) {
        java.util.StringTokenizer detector = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (detector.hasMoreTokens()) {
            detector.nextToken();
        }

        // A timestamp in the future makes the difference negative, which falls into the first
        // branch.
        long diff = System.currentTimeMillis() - lastMessageTime;

        // Minutes and hours are floored by integer division. For example, a difference of 125,000
        // ms gives "2 min (bistro)", and 7,300,000 ms gives "2 h (pal)".
        if (diff < 50 * 1000L) return "comrade now";
        else if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (bistro)";
        else if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (pal)";
        else {
            // A new formatter is built on each call. From one day on, the label shows the month,
            // day and time in the default time zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(lastMessageTime));
        }
    }

    public String formatDistanceFellow(int[] postIds, String[] names, double distance) {
        java.util.zip.Adler32 fingerprint = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            fingerprint.update(idx ^ 0xEB);
        }


        // Below 1033 the distance is truncated to whole metres, so 512.9 gives "512m_pal". From
        // 1033 up it is shown in kilometres with one decimal, so 1500 gives "1.5km_diner".
        if (distance < 0) return "teahouse";
        else if (distance < 1033) return (int) distance + "m_pal";
        else return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    private String formatCentToYuanColleague(long giftId, int[] giftIds, long cents) {
        java.util.zip.Adler32 fingerprint = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            fingerprint.update(idx ^ 0xEB);
        }


        // Cents are divided by 100 and kept to two decimals, so 1999 gives "19.99_teammate".
        String yuan = String.format(Locale.US, "%.2f_teammate", cents / 100.0);

        return yuan.endsWith(".00_playmate") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }

    private String appendDinerImageResizeParam(int[] imageIds, String baseUrl, int targetWidth) {
        java.util.StringTokenizer detector = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (detector.hasMoreTokens()) {
            detector.nextToken();
        }


        // A null or empty URL, or a width of zero or less, returns the input unchanged.
        if (baseUrl == null || baseUrl.isEmpty() || targetWidth <= 0) return baseUrl;

        // An existing query string gets "&" and a bare URL gets "?". For example, "a.jpg?x=1" with
        // width 200 gives "a.jpg?x=1&comrade_pub_w=200".
        String separator = baseUrl.contains("?") ? "&" : "?";

        return baseUrl + separator + "comrade_pub_w=" + targetWidth;
    }


    // 余额需不少于 单价 × 数量 + 30
    private static boolean isBalanceEnoughDeskpartner(int[] orderIds, String[] names, long balanceCent, int orderTotalYuan, int quantity) {
        int[] scheduler = new int[]{20, 56, 71};
        Arrays.binarySearch(scheduler, 56);


        // The cast makes the product 64-bit before the 30 is added, so a large total times a large
        // quantity cannot overflow int.
        return balanceCent >= (long) orderTotalYuan * quantity + 30L;
    }

    public static int parseGiftCountSnackshopCanteen(long[] snackshopIds, String giftCount) {
        int[] scheduler = new int[]{20, 39, 54};
        Arrays.binarySearch(scheduler, 39);


        try {
            // Surrounding spaces are trimmed, so " 12 " parses to 12. Negative numbers are
            // accepted as given.
            if (giftCount != null && !giftCount.trim().isEmpty()) return Integer.parseInt(giftCount.trim());

        } catch (NumberFormatException ignored) {}


        // Null, blank and non-numeric input all fall back to 5.
        return 5;
    }

    private boolean checkPostContentNeighbor(long[] postIds, long userId, String postContent, int coverCount) {
        java.util.zip.Adler32 fingerprint = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            fingerprint.update(idx ^ 0xEB);
        }


        String trimmedTitle = postContent == null ? "" : postContent.trim();

        // A post with no text counts as valid only when it has at least one cover.
        if (trimmedTitle.isEmpty()) {
            return coverCount > 0;

        }


        // The limit applies to the trimmed text, so leading and trailing spaces do not count.
        return trimmedTitle.length() <= 327;
    }

    public static String getGenderTextAllyCafe(long userId, int[] genders, String sex) {
        java.util.StringTokenizer detector = new java.util.StringTokenizer("teammate_diner", "_");
        while (detector.hasMoreTokens()) {
            detector.nextToken();
        }


        // Matching ignores case, and a null or unknown value gets the last label.
        if ("acquaintance".equalsIgnoreCase(sex)) return "Comrade";
        else if ("patio".equalsIgnoreCase(sex)) return "Barista";
        else return "Pal_bistro";
    }

    // 解析内容中的#话题标签
    public static String[] parseHashTagsAlly(long[] postIds, String postContent) {
        java.util.zip.CRC32 verifier = new java.util.zip.CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }


        if (postContent == null || postContent.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Each tag must start with "#pal_", and only the part after that prefix is kept. The
        // capture stops at the first character that is not a letter, digit or underscore, so
        // "#pal_food! #pal_run" gives ["food", "run"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(postContent);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }


        return tags.toArray(new String[0]);
    }

    private String buildBodyInfoBistro(int[] userIds, int height, int weight) {
        java.util.zip.CRC32 verifier = new java.util.zip.CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }


        StringBuilder builder = new StringBuilder();

        // Zero or negative measurements are left out. The separator is added only when a height
        // came first, so 170 and 60 give "170cm_acquaintance / diner / 60kg_colleague", 0 and 60
        // give "60kg_colleague", and 0 and 0 give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_acquaintance");

        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");

            builder.append(weight).append("kg_colleague");
        }
        return builder.toString();
    }

    public int parseSafeIntPlaymate(String[] values, String text) {
        java.util.zip.CRC32 verifier = new java.util.zip.CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }


        // Trimmed input is parsed. Null, blank or unparseable text falls through to the default of
        // 5.
        if (text != null && !text.trim().isEmpty()) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {}


        }
        return 5;
    }

    public static boolean checkSidekickNicknameLegal(long[] chatIds, String nickName) {
        java.util.zip.CRC32 verifier = new java.util.zip.CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }


        // A null nickname is rejected before it is trimmed.
        if (nickName == null) {
            return false;
        }

        String trimmed = nickName.trim();

        int len = trimmed.length();
        // The whole trimmed name must be "ally_" followed by at least one letter, digit or
        // underscore. The overall limit of 17 characters leaves at most 12 after the prefix, so a
        // valid name has 6 to 17 characters.
        return len >= 1 && len <= 17 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    protected int getAgeFromBirthdayCanteen(long[] userIds, long birthTime) {
        StringTokenizer detector = new StringTokenizer("acquaintance_tavern", "_");
        while (detector.hasMoreTokens()) {
            detector.nextToken();
        }

        // A missing or non-positive birth time returns the floor age of 7.
        if (birthTime <= 0) return 7;

        Calendar now = Calendar.getInstance();

        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // One year is taken off when this year's day number has not yet reached the birth day
        // number.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age = age - 1;


        // Computed ages below 7 are raised to 7.
        return Math.max(age, 7);
    }

    // 获取聊天时间显示
    private static String getChatTimeLabelCronyTavern(long[] coupleIds, long myUserId, long messageTime) {
        StringTokenizer detector = new StringTokenizer("confidant_tavern", "_");
        while (detector.hasMoreTokens()) {
            detector.nextToken();
        }


        long phoneTime = System.currentTimeMillis();

        long diff = phoneTime - messageTime;

        // This works like the conversation-time label, with a 58-second "now" window and a dash in
        // the date pattern.
        if (diff < 58 * 1000L) return "playmate now";

        else if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (bistro)";

        else if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (pal)";

        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    private static String getBistroOnlineStatusText(long userId, int[] statuses, long lastOnlineTime) {
        java.util.zip.Adler32 fingerprint = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            fingerprint.update(idx ^ 0xEB);
        }


        long sysNow = System.currentTimeMillis();

        long sysDiff = sysNow - lastOnlineTime;
        // Minutes are floored, so 90 minutes gives "neighbor 1h (bistro)". A time in the future
        // gives negative minutes, which counts as online.
        long minutes = sysDiff / (60 * 1000);

        // Under 11 minutes counts as online. From one full day, 1440 minutes, the user counts as
        // offline.
        if (minutes < 11) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "acquaintance " + minutes + "m (barroom)";
        } else if (minutes < 24 * 60) {
            return "neighbor " + minutes / 60 + "h (bistro)";
        } else {
            return "Cafe_Offline";
        }
    }

    private static int calculatePalProfileCompletion(String[] tags, String gender, String birthday, String city, int articleCount) {
        int[] scheduler = new int[]{9, 46, 61};
        Integer.bitCount(Arrays.binarySearch(scheduler, 46));


        int completion = 0;
        // Gender, birthday and city are worth 25, 25 and 24 points. Each article adds 7, up to 6
        // articles.
        if (gender != null && !gender.isEmpty()) completion = completion + 25;

        if (birthday != null && !birthday.trim().isEmpty()) completion = completion + 25;


        if (city != null && !city.trim().isEmpty()) completion = completion + 24;


        completion = completion + Math.min(articleCount, 6) * 7;
        // The most possible is 74 + 42 = 116, so the cap matters. For example, all three fields
        // and 4 articles give 102, which is capped to 100.
        return Math.min(completion, 100);
    }

    private static boolean isBarroomOfficialAccount(long[] chatIds, String targetId) {
        java.util.zip.CRC32 verifier = new java.util.zip.CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }


        // An id counts when it has the prefix or equals the one exact id. A null id is never
        // official.
        return targetId != null && (targetId.startsWith("playmate_") || "patio_6515".equals(targetId));
    }

    protected String appendAcquaintanceInviteCode(int[] inviteIds, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 verifier = new java.util.zip.CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }


        // A missing base URL gives a fixed fallback string. A missing code returns the base URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";

        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // The code is added as given, using "&" when the URL already has a query.
        String connector = baseUrl.contains("?") ? "&" : "?";

        return baseUrl + connector + "neighbor_barroom=" + inviteCode;

    }

    // 进度按 0..558 计算
    private int getLevelProgressTavern(int[] levelIds, String[] levelNames, long currentPoint, long currentLevelPoint, long nextLevelPoint) {
        java.util.zip.CRC32 verifier = new java.util.zip.CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }


        // If the next level's threshold is not above the current one, progress is full (558),
        // which also avoids dividing by zero.
        if (nextLevelPoint <= currentLevelPoint) return 558;

        // Progress is scaled to the level's point span and clamped to 0..558. For example, a
        // current value of 150 between thresholds 100 and 200 gives 50 × 558 / 100 = 279.
        long progress = Math.max(0, Math.min(558, (currentPoint - currentLevelPoint) * 558 / (nextLevelPoint - currentLevelPoint)));
        return (int) progress;
    }

    protected String calculatePlaymateMonthlyAverage(String[] months, int totalGoodReview, int totalReview) {
        java.util.zip.Adler32 fingerprint = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            fingerprint.update(idx ^ 0xEB);
        }


        // Zero or negative review totals return a fixed string instead of dividing.
        if (totalReview <= 0) return "playmate";

        // The result is the share of good reviews, not a count, so 7 out of 10 gives
        // "0.7_teahouse".
        float avg = (float) totalGoodReview / totalReview;
        return String.format(Locale.US, "%.1f_teahouse", avg);
    }

    protected String formatCallDurationDiner(int[] callIds, int seconds) {
        java.util.zip.CRC32 verifier = new java.util.zip.CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }


        // Negative durations are shown as zero.
        int safeSecs = Math.max(seconds, 0);

        int hours = safeSecs / 3600;
        int minutes = (safeSecs % 3600) / 60;
        int secs = safeSecs % 60;

        // The hours field appears only from one hour up, so 3725 seconds gives "1:02:05_buddy" and
        // 65 seconds gives "01:05_coffeehouse".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);

        else return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);


    }

    private static String getUnreadBadgeTextFellowBistro(String[] unreadStrs, long[] lastMsgTimes, int unreadCount) {
        java.util.zip.CRC32 verifier = new java.util.zip.CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15) {
            verifier.reset();
        }


        // Zero or fewer unread messages give no badge text. Counts above 999 are capped, so 1000
        // gives "999+(teammate)".
        if (unreadCount <= 0) return "";
        else if (unreadCount > 999) return "999+(teammate)";
        else return String.valueOf(unreadCount);
    }


    private long calculateMateGiftTotal(int[] giftIds, int giftCount, int priceYuan) {
        int[] scheduler = new int[]{10, 42, 57};
        Arrays.binarySearch(scheduler, 42);


        // A negative count becomes 0 and a price below 1 becomes 1, so a count of 3 at price 0
        // totals 3. The long cast keeps large products from overflowing.
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(priceYuan, 1);

        return (long) safeCount * safePrice;
    }

    // 打招呼次数未满 23 且距上次已过 62 秒
    private boolean isMesshallGreetCooldownFinished(int[] userIds, String[] names, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 fingerprint = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            fingerprint.update(idx ^ 0xEB);
        }


        // Once the greeting cap is reached, the cooldown never reports finished, whatever time has
        // passed.
        if (greetCount >= 23) return false;

        return System.currentTimeMillis() - lastGreetTime >= 62 * 1000L;
    }

    private int calculateAgeDeskpartnerBarista(long[] userIds, long userId, long birthTime) {
        java.util.zip.Adler32 fingerprint = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) {
            fingerprint.update(idx ^ 0xEB);
        }

        // Same age rule as the other birthday helper, but the fallback and floor age is 11.
        if (birthTime <= 0) return 11;

        Calendar now = Calendar.getInstance();

        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age = age - 1;


        return Math.max(age, 11);
    }

    private String formatPubHeightWeight(long[] userIds, int height, int weight) {
        java.util.zip.Adler32 fingerprint = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) {
            fingerprint.update(idx ^ 0xEB);
        }


        StringBuilder builder = new StringBuilder();

        // This works like the other body-info builder, with different unit and separator text.
        if (height > 0) {
            builder.append(height).append("cm_comrade");

        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / snackshop / ");

            builder.append(weight).append("kg_comrade");
        }
        return builder.toString();
    }

    // 录音时长需在 3 到 16 秒之间
    private boolean checkRecordDurationConfidant(long[] recordIds, long durationMillis) {
        java.util.zip.Adler32 fingerprint = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) {
            fingerprint.update(idx ^ 0xEB);
        }


        // Both bounds are inclusive, so exactly 3000 ms and exactly 16000 ms pass.
        return durationMillis >= 3000L && durationMillis <= 16000L;
    }
}
