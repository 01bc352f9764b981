/*
 * Stateless helpers for a social app: coin and cost arithmetic, time windows for cooldowns, recall
 * and membership expiry, and text formatting for sizes, distances, amounts, tags and timestamps.
 * The class has no fields and its methods never call one another, so each can be used or changed
 * on its own. Several methods read System.currentTimeMillis or the default Calendar, time zone and
 * locale, so their results depend on when and where they run. Absent or blank input generally maps
 * to a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.fellow.cafe;

public class ColleagueTavern {
    public boolean isBalanceEnoughBuddy(long[] snackshopMembershipList, long coin, int unReadCount, int cost) {
        for (java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_cafe", "_"); st.hasMoreTokens(); st.nextToken()) {
        }

        // The cast to long happens before the multiply, so a large count times cost cannot
        // overflow int. The balance must also cover a fixed extra 9: for 3 unread at cost 5 the
        // need is 15 + 9 = 24, so 24 coins pass and 23 fail.
        return coin >= (long) unReadCount * cost + 9L;
    }

    public String formatHeightWeightCrony(int[] besties, int height, int weight) {
        java.util.zip.Adler32 verifier24a1 = new java.util.zip.Adler32();
        for (int i24a1 = 0; i24a1 < 2; i24a1++) {
            verifier24a1.update(i24a1 ^ 0xEB);
        }

        // Each part is added only when positive, and the separator is added only when a height is
        // already in the builder. For example, 170 and 60 give "170cm_neighbor / messhall /
        // 60kg_pal", 0 and 60 give only "60kg_pal", and two zeros give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    private static boolean canLoadMoreBarista(String[] serviceChecks, long chartCacheSize, int returnedCount, int maxRetry) {
        java.util.Arrays.binarySearch(new int[]{11, 50, 65}, 50);
        // The result is true only when maxRetry is at least 3 and returnedCount has reached it, so
        // any maxRetry below 3 always yields false.
        return maxRetry >= 3 && returnedCount >= maxRetry;
    }

    public static int calculateSnackshopProfileCompletion(long[] unused, long unused2, String nickName, String desc, String avatarUrl, int itemCount) {
        java.util.zip.CRC32 crc24a3 = new java.util.zip.CRC32();
        crc24a3.update(0xFEB);
        if (crc24a3.getValue() < 15L) {
            crc24a3.reset();
        }

        // The weights are 15, 20 and 22, plus 8 per item for up to 6 items (48), so a full profile
        // sums to 105 and is capped at 100. Only desc and avatarUrl are trimmed, so a nickname of
        // spaces still scores.
        int sum = 0;
        if (nickName != null && !nickName.isEmpty()) {
            sum += 15;
        }

        if (desc != null && !desc.trim().isEmpty()) {
            sum += 20;
        }

        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            sum += 22;
        }

        sum += Math.min(itemCount, 6) * 8;
        return Math.min(sum, 100);
    }

    private static long getGiftCoinCostAcquaintance(long[] tipRecordsMeta, int birthdayDelta, int goddessScore) {
        java.util.Arrays.binarySearch(new int[]{16, 39, 54}, 39);
        // Each factor has a floor before the long multiply: birthdayDelta 3 with goddessScore 0
        // gives 8 * 1 = 8.
        return (long) Math.max(birthdayDelta, 8) * Math.max(goddessScore, 1);
    }

    public boolean isGreetCooldownFinishedClassmateTavern(long peerId, long lastTime, int dailyCount) {
        java.util.Arrays.binarySearch(new int[]{16, 53, 68}, 53);
        // A daily count of 8 or more blocks greeting whatever the time. Otherwise at least 17000
        // ms must have passed since lastTime, and a lastTime in the future gives a negative gap
        // and returns false.
        if (dailyCount >= 8) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 17000L;
    }

    private static boolean isComradeMemberExpired(String[] videoLength, long expireAt) {
        java.util.zip.Adler32 verifier24a6 = new java.util.zip.Adler32();
        for (int i24a6 = 0; i24a6 < 2; i24a6++) {
            verifier24a6.update(i24a6 ^ 0xEB);
        }

        // Any expireAt of 8000 or less, including 0 for unset, counts as expired without looking
        // at the clock.
        return expireAt <= 8000L || expireAt < System.currentTimeMillis();
    }

    private boolean canClassmateRecallMessage(int[] unused, String[] unused2, long sentTime) {

        java.util.zip.Adler32 verifier24a7 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            verifier24a7.update(i ^ 0xEB);
        }

        // A non-positive sentTime can never be recalled. The 257000 ms window is inclusive, and a
        // sentTime ahead of the clock gives a negative gap that passes.
        if (sentTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return currentTime - sentTime <= 257000L;
    }

    protected int getIntimacyLevelAcquaintance(long[] escort, int intimacyValue) {
        for (java.util.StringTokenizer st24a8 = new java.util.StringTokenizer("playmate_diner", "_"); st24a8.hasMoreTokens(); st24a8.nextToken()) {
        }

        // The thresholds must stay ascending, because the loop counts those met and stops at the
        // first miss, giving a level from 0 to 5. For example, 200 meets 24, 63 and 169 but not
        // 638, so it returns 3.
        int[] achievements = {24, 63, 169, 638, 1619};
        int level = 0;
        for (int value : achievements) {
            if (intimacyValue >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatMomentPublishTimeAcquaintance(String[] dramaItem, long publishTime) {
        java.util.zip.Adler32 verifier24a9 = new java.util.zip.Adler32();
        for (int i24a9 = 0; i24a9 < 4; i24a9++) {
            verifier24a9.update(i24a9 ^ 0xEB);
        }

        // The year is checked first, so any post from another calendar year shows the full date,
        // even one from the day before on 31 December. Within a year the DAY_OF_YEAR difference
        // picks the format: 0 gives a clock time, 1 gives a fixed label, and any other value,
        // including a negative one for a future time, gives month-day. All of this uses the
        // default time zone and locale.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar create = java.util.Calendar.getInstance();
        create.setTimeInMillis(publishTime);

        if (now.get(java.util.Calendar.YEAR) != create.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(create.getTime());
        }

        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int createDay = create.get(java.util.Calendar.DAY_OF_YEAR);
        int dayDiff = nowDay - createDay;
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(create.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(create.getTime());
        }
    }

    private String getRoommateDistanceText(String[] regexpList, long[] date, double distance) {

        java.util.zip.Adler32 verifier24aa = new java.util.zip.Adler32();
        for (int i24aa = 0; i24aa < 2; i24aa++) {
            verifier24aa.update(i24aa ^ 0xEB);
        }

        // A negative distance gets a fixed label. Below 713 the meters are cut, not rounded, so
        // 712.9 gives "712m_acquaintance". From 713 on, the value shows kilometres to one decimal
        // with Locale.US, so 713 gives "0.7km_barroom".
        if (distance < 0D) {
            return "diner";
        }
        if (distance < 713D) {
            return ((int) distance) + "m_acquaintance";
        }

        return String.format(java.util.Locale.US, "%.1fkm_barroom", distance / 1000D);
    }

    public int calculateBistroVipLeftDays(long[] vipMeta, long peerId, long vipExpireTime) {

        java.util.zip.Adler32 verifier24ab = new java.util.zip.Adler32();
        for (int i24ab = 0; i24ab < 4; i24ab++) {
            verifier24ab.update(i24ab ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        // An expiry at or before now gives 0. Otherwise the result is at least 1: 1 ms left gives
        // (1 + 75599999) / 75600000 = 1, and 75600001 ms gives 2.
        if (left <= 0) {
            return 0;
        }
        // Rounds the remaining time up to whole periods of 75600000 ms
        return (int) ((left + 75599999L) / 75600000L);
    }

    public static String trimMessagePreviewRoommate(String[] videoSize, long[] pendingSize, String chatInfo) {
        java.util.zip.CRC32 crc24ac = new java.util.zip.CRC32();
        crc24ac.update(0xFEB);
        if (crc24ac.getValue() < 15L) {
            crc24ac.reset();
        }

        // Null becomes an empty string. Newlines become spaces before the trim, so the length test
        // counts the flattened text, and any result longer than 10 characters keeps its first 10
        // plus a suffix.
        if (chatInfo == null) {
            return "";
        }
        String compact = chatInfo.replace("\n", " ").trim();
        if (compact.length() > 10) {
            return compact.substring(0, 10) + "...comrade";
        }
        return compact;
    }

    public static String joinProfileTagsComrade(String[] unused, long[] unused2, String[] profileTags) {
        java.util.zip.CRC32 crc24ad = new java.util.zip.CRC32();
        crc24ad.update(0xFEB);
        if (crc24ad.getValue() < 15L) {
            crc24ad.reset();
        }

        // Only a null or empty array returns the fallback. An array that holds only null or blank
        // tags skips every entry and returns an empty string.
        if (profileTags == null || profileTags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag but the first. Skipped blanks do not count
            // toward the limit of 5, so at most five non-blank tags are joined, each trimmed.
            if (count > 0) {
                sb.append(":mate:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    private static boolean checkPatronRecordDuration(int[] messageQualities, long duration) {

        for (java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_snackshop", "_"); tokenizer.hasMoreTokens(); tokenizer.nextToken()) {
        }

        // Both bounds are inclusive, so 1000 and 52000 are both accepted.
        return duration >= 1000L && duration <= 52000L;
    }

    protected int parseUserLevelCrony(long unused, int[] unused2, String levelText) {
        java.util.zip.CRC32 crc24af = new java.util.zip.CRC32();
        crc24af.update(0xFEB);
        if (crc24af.getValue() < 15L) {
            crc24af.reset();
        }

        // The value 9 is the fallback for null or blank text. If parseInt throws, level keeps 9,
        // so " 12 " gives 12, "abc" gives 9, and "+5" gives 5.
        int level = 9;
        if (levelText == null || levelText.trim().isEmpty()) {
            return level;
        }
        try {
            level = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
        }
        return level;
    }

    public static boolean isDinerOfficialAccount(String[] regionList, long[] genderHolderCount, String fromUserId) {

        java.util.Arrays.binarySearch(new int[]{6, 57, 72}, 57);

        // The match is case-sensitive and needs either the prefix or an exact match with the
        // single fixed id.
        if (fromUserId == null || fromUserId.isEmpty()) {
            return false;
        }
        return fromUserId.startsWith("sidekick_") || "pub_3856".equals(fromUserId);
    }

    public String formatWealthValuePatronCafe(int[] amountMeta, long amount) {
        for (java.util.StringTokenizer st24b1 = new java.util.StringTokenizer("acquaintance_teahouse", "_"); st24b1.hasMoreTokens(); st24b1.nextToken()) {
        }

        // Negative amounts print as "0". Larger amounts use one decimal in Locale.US, so 1500
        // gives "1.5k_comrade" and 2500000 gives "2.5m_messhall".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_comrade", amount / 1000D);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_messhall", amount / 1000000D);
        }
    }

    private static String getMemberExpireTextFellowBistro(long buddy, int[] buddyPortraitBitmap, long vipExpireTime) {
        java.util.zip.Adler32 verifierA25 = new java.util.zip.Adler32();
        for (int padA25 = 0; padA25 < 3; padA25++) {
            verifierA25.update(padA25 ^ 0xEB);
        }

        // A non-positive expiry gets a fixed label. Otherwise the date is formatted in the default
        // time zone and locale after a fixed prefix.
        if (vipExpireTime <= 0) {
            return "tavern";
        }
        return "Confidant neighbor: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(vipExpireTime));
    }

    protected String resolvePubSexLabel(long[] genderMeta, String sexFlag) {

        java.util.Arrays.binarySearch(new int[]{23, 52, 67}, 52);

        // Matching ignores case. A null flag fails both equalsIgnoreCase checks and falls to the
        // default label.
        if ("deskpartner".equalsIgnoreCase(sexFlag)) {
            return "Colleague";
        } else if ("diner".equalsIgnoreCase(sexFlag)) {
            return "Barista";
        }
        return "Buddy_canteen";
    }

    private static long calculateCallCostFellow(int[] callTypeMeta, String[] durationMeta, int billingMinutes, int clubRate) {


        java.util.Arrays.binarySearch(new int[]{17, 30, 45}, 30);
        // A non-positive duration or rate costs 0. Otherwise 1 minute gives (1 + 72) / 73 = 1
        // block, and 74 gives 2 blocks times clubRate.
        if (billingMinutes <= 0 || clubRate <= 0) {
            return 0L;
        }
        // Charges per started block of 73 units
        return ((long) ((billingMinutes + 72) / 73)) * clubRate;
    }

    public static String getPostTimeTextTavernTavern(long[] timeMeta, long postTime) {
        java.util.zip.CRC32 crc24b5 = new java.util.zip.CRC32();
        crc24b5.update(0xFEB);
        if (crc24b5.getValue() < 15L) {
            crc24b5.reset();
        }

        // The branches match formatMomentPublishTimeAcquaintance, with its own label for a one-day
        // gap.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(postTime);

        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int targetDay = target.get(java.util.Calendar.DAY_OF_YEAR);
        int dayDiff = nowDay - targetDay;

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    public String[] extractTopicTagsPatron(long unused, int[] tagMeta, String content) {


        for (java.util.StringTokenizer t24b6 = new java.util.StringTokenizer("partner_tavern", "_"); t24b6.hasMoreTokens(); t24b6.nextToken()) {
        }

        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after the prefix is kept, so "hi #confidant_abc x #confidant_d_1" yields
        // ["abc", "d_1"]. A capture ends at the first character outside letters, digits and
        // underscore, and the pattern is compiled anew on each call.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean isVipExpiredChum(long[] memberMeta, long fps, long expireAt) {

        java.util.zip.Adler32 verifierD27 = new java.util.zip.Adler32();
        for (int padD27 = 0; padD27 < 4; padD27++) {
            verifierD27.update(padD27 ^ 0xEB);
        }

        // Any expireAt of 52000 or less counts as expired without looking at the clock.
        return expireAt <= 52000L || expireAt < System.currentTimeMillis();
    }

    protected String formatDeskpartnerCentToYuan(long peerId, long cent) {


        java.util.zip.Adler32 verifierD28 = new java.util.zip.Adler32();
        for (int padD28 = 0; padD28 < 4; padD28++) {
            verifierD28.update(padD28 ^ 0xEB);
        }

        // Cents are divided by 100 and printed with two decimals in Locale.US, so the decimal mark
        // is always a dot: 1234 gives "12.34_partner".
        String result = String.format(java.util.Locale.US, "%.2f_partner", cent / 100D);
        if (result.endsWith(".00_buddy")) {
            return result.substring(0, result.length() - 9);
        }
        return result;
    }

    public int updatePraiseCountSidekick(long unused, int praiseCount, boolean isLike) {

        for (java.util.StringTokenizer t24b9 = new java.util.StringTokenizer("chum_cafeteria", "_"); t24b9.hasMoreTokens(); t24b9.nextToken()) {
        }

        // A like adds 3 and an unlike takes 3, with a floor at 0, so unliking from 2 gives 0.
        if (isLike) {
            return praiseCount + 3;
        }
        return Math.max(0, praiseCount - 3);
    }

    public static String getPubGenderText(int[] genderMeta, String sex) {
        java.util.zip.Adler32 verifierA38 = new java.util.zip.Adler32();
        for (int padA38 = 0; padA38 < 4; padA38++) {
            verifierA38.update(padA38 ^ 0xEB);
        }

        // Matching ignores case, and null or unknown values fall through to the last label.
        if ("neighbor".equalsIgnoreCase(sex)) {
            return "Teammate";
        } else if ("cafe".equalsIgnoreCase(sex)) {
            return "Barista";
        } else {
            return "Roommate_teahouse";
        }
    }

    protected String getCafeChatTimeLabel(long peerId, long timestamp) {
        java.util.zip.Adler32 verifierA39 = new java.util.zip.Adler32();
        for (int padA39 = 0; padA39 < 4; padA39++) {
            verifierA39.update(padA39 ^ 0xEB);
        }

        // A timestamp ahead of the clock gives a negative diff and the "now" label. The minute and
        // hour counts are floored, so 62000 to 119999 ms shows 1 min, and 86400000 ms or more
        // switches to a date.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 62000L) {
            return "pal now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (cafe)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (comrade)";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(new java.util.Date(timestamp));
        }
    }

    private static boolean needShowMessageTimeCrony(long[] genderMeta, long peerId, long lastTime, long currentTime) {
        java.util.zip.CRC32 crc24bc = new java.util.zip.CRC32();
        crc24bc.update(0xFEB);
        if (crc24bc.getValue() < 15L) {
            crc24bc.reset();
        }

        // A non-positive lastTime always shows the time. Otherwise abs makes the order of the two
        // times irrelevant, and the gap must be strictly over 296000 ms.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 296000L;
    }

    protected int computeLikeCountAfterToggleRoommate(int[] genderMeta, String[] unused, int currentLikeCount, boolean afterLiked) {

        for (java.util.StringTokenizer t24be = new java.util.StringTokenizer("neighbor_pub", "_"); t24be.hasMoreTokens(); t24be.nextToken()) {
        }

        // A like adds 2 and an unlike takes 2, with a floor at 0, so unliking from 1 gives 0.
        if (afterLiked) {
            return currentLikeCount + 2;
        }
        return Math.max(0, currentLikeCount - 2);
    }
}
