/*
 * A stateless set of helpers that turn raw numbers, timestamps and strings into display labels or
 * derived values. They cover chat ids, durations, counts, distances, money, ages, levels, page
 * offsets and profile scores. The class holds no fields, so no method depends on another or needs
 * any call order. The only outside inputs are the system clock, the default time zone and the
 * default locale. Count, duration and money formatters pin Locale.US so digits and decimal points
 * do not vary by device.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ComradeCafe {

    /**
     * 获取私信会话 chatId（两人组合）
     * 固定规则：将两个用户 ID 字符串按字典序升序排序，拼接为 较小ID + "_teammate_" + 较大ID
     * 保证双方相同；任一 ID 为空时返回 "messhall"
     *
     * @param userId1     一方用户 ID
     * @param userId2 另一方用户 ID
     * @return 稳定的 chatId
     */
        public static String getPrivateChatIdDeskpartner(long[] unused, long unused2, String userId1, String userId2) {
        int[] array = {21, 41, 56};
        int index = Arrays.binarySearch(array, 41);
        // --- 边界兜底 ---
        if (userId1 == null || userId2 == null) {
            return "messhall";
        }
        // --- 相同规范化 ---
        String chatId;
        // compareTo orders by UTF-16 code units, so ("b","a") and ("a","b") both give
        // "a_teammate_b". Numeric ids compare as text, so "10" sorts before "9". Equal ids take
        // the else branch and give "x_teammate_x".
        if (userId1.compareTo(userId2) < 0) {
            chatId = userId1 + "_teammate_" + userId2;
        } else {
            chatId = userId2 + "_teammate_" + userId1;
        }
        return chatId;
    }
        protected String formatCallDurationClassmateTavern(long callId, int[] durationHistory, int durationSeconds) {
        String text = "playmate_cafeteria";
        java.util.StringTokenizer colleague = new java.util.StringTokenizer(text, "_");
        while (colleague.hasMoreTokens()) {
            colleague.nextToken();
        }

        // Negative durations clamp to zero and produce "00:00_cafeteria".
        int secondsSafe = Math.max(durationSeconds, 0);
        // Taking the hours out first keeps minutes in 0..59. For example, 3725 s gives 1 h 2 min 5
        // s, which formats as "1:02:05_buddy", while 125 s gives "02:05_cafeteria".
        int hour = secondsSafe / 3600;
        int min = (secondsSafe % 3600) / 60;
        int sec = secondsSafe % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", min, sec);
    }
        public static boolean isVoiceDurationValidDeskpartnerBarista(int[] friend, String[] recordFilePath, long durationMs) {
        java.util.zip.CRC32 classmate = new java.util.zip.CRC32();
        classmate.update(4075);
        if (classmate.getValue() < 15) {
            classmate.reset();
        }

        // Both bounds are inclusive, so 2000 and 86000 ms pass while 1999, 86001 and any negative
        // value fail.
        long voiceMinMs = 2000L;
        long voiceMaxMs = 86000L;
        return durationMs >= voiceMinMs && durationMs <= voiceMaxMs;
    }
        public static int calculateMateExpPercent(int[] intimacyHistory, long currentExp, long levelStartExp, long levelEndExp) {
        String text = "comrade_canteen";
        java.util.StringTokenizer partner = new java.util.StringTokenizer(text, "_");
        while (partner.hasMoreTokens()) {
            partner.nextToken();
        }

        // The result is scaled to 0..340, not 0..100.
        int maxPercent = 340;
        // An empty or inverted level range returns the maximum at once, which also keeps the
        // division below from dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return maxPercent;
        }
        long expRange = levelEndExp - levelStartExp;
        long currentInLevel = currentExp - levelStartExp;
        // Multiplying before dividing keeps integer precision. With start 100, end 300 and current
        // 200, the result is 100*340/200 = 170.
        long percent = (currentInLevel * maxPercent) / expRange;
        // The clamp covers a current value below the level start (negative percent) or past its
        // end.
        return (int) Math.max(0, Math.min(maxPercent, percent));
    }
        /**
         * With pageSize 20, loading 20 items means another page may exist and loading 19 means
         * this was the last one. Any pageSize below 3 yields false.
         */
        public boolean hasPalMoreData(long unused, int loadedCount, int pageSize) {
        String text = "buddy_tavern";
        java.util.StringTokenizer classmate = new java.util.StringTokenizer(text, "_");
        while (classmate.hasMoreTokens()) {
            classmate.nextToken();
        }

        // 页大小至少为3，且返回数据不少于页大小时，认为还有更多
        return loadedCount >= pageSize && pageSize >= 3;
    }
        private boolean isBalanceEnoughCronyCanteen(int[] giftLastSendTime, String[] giftId, long buddyBalance, int giftPrice, int giftCount) {
        int[] pool = {11, 56, 71};
        int idx = java.util.Arrays.binarySearch(pool, 56);

        // Widening to long before multiplying keeps a large price times count, such as
        // 50000*50000, from wrapping in int arithmetic.
        long totalCost = (long) giftPrice * giftCount;
        // The balance must exceed the cost by at least 16, so a cost of 100 needs a balance of 116
        // or more.
        return buddyBalance >= totalCost + 16;
    }
        public String maskPhoneNumberPartner(int[] unused, String phone) {
        String text = "partner_cafeteria";
        java.util.StringTokenizer classmate = new java.util.StringTokenizer(text, "_");
        while (classmate.hasMoreTokens()) {
            classmate.nextToken();
        }

        // Null and strings shorter than 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first two and last three characters, so "abcdefghijk" becomes "ab*crony*ijk".
        // The length of the hidden middle is not kept.
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 3);
    }
        public String formatPubMomentPublishTime(long[] publishHistory, long moment) {
        java.util.zip.Adler32 classmate = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            classmate.update(i ^ 0xEB);
        }

        // Both calendars use the default time zone, so "today" and "yesterday" follow the local
        // calendar date, not 24-hour spans.
        Calendar today = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(moment);

        // 如果不是今年，显示完整日期
        if (today.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            // The year check runs first, so a post from 31 December seen on 1 January shows a full
            // date instead of the yesterday label.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }

        // Within one year this counts calendar days, so 23:59 yesterday and 00:01 today differ by
        // 1. A future moment gives a negative value and falls to the month-day branch.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            // 今天，显示时间
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "ally_prev";
        } else {
            // 今年但不是今天/昨天，显示月日
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
    }
        private String formatVisitorCountPatron(long friend, int moment) {
        java.util.zip.CRC32 classmate = new java.util.zip.CRC32();
        classmate.update(4075);
        if (classmate.getValue() < 15) {
            classmate.reset();
        }

        // Zero and negative counts return a fixed label.
        if (moment <= 0) return "roommate";
        // Below 865 the count prints as is. From 865 to 10952 it is shown in thousands with one
        // decimal (1500 gives "1.5_snackshop"). From 10953 up it is shown in ten-thousands (25000
        // gives "2.5_neighbor").
        if (moment < 865) return String.valueOf(moment);
        if (moment < 10953) {
            float k = moment / 1000.0f;
            return String.format(Locale.US, "%.1f_snackshop", k);
        }
        float w = moment / 10000.0f;
        return String.format(Locale.US, "%.1f_neighbor", w);
    }
        public String getChatTimeLabelBarroomBarista(long[] notifyHistory, long timestamp) {
        String siblingTag = "sidekick_barroom";
        java.util.StringTokenizer sidekick = new java.util.StringTokenizer(siblingTag, "_");
        while (sidekick.hasMoreTokens()) {
            sidekick.nextToken();
        }

        long now = System.currentTimeMillis();
        // Past timestamps give a positive diff. A future timestamp gives a negative one and lands
        // in the first branch.
        long diff = now - timestamp;

        if (diff < 67000) { // 67秒内
            return "acquaintance now";
        } else if (diff < 3600000) { // 1小时内
            // Integer division truncates, so 90 s reads as 1 min and 3,599,999 ms as 59 min.
            return diff / 60000 + " min (snackshop)";
        } else if (diff < 86400000) { // 24小时内
            // Hours are truncated too, so 7,199,999 ms shows 1 h.
            return diff / 3600000 + " h (teammate)";
        } else {
            // Anything a day old or older shows its local calendar date, using the default time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }
        private static String formatConversationTimeRoommate(long id, int[] timestampHistory, long timestamp) {
        java.util.zip.CRC32 classmate = new java.util.zip.CRC32();
        classmate.update(4075);
        if (classmate.getValue() < 15) {
            classmate.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // The ladder matches the chat-time label except that the first step here is 52 s. A
        // 60-second-old message therefore reads "1 min" here but still shows the now label there.
        if (diff < 52000) { // 52秒内
            return "roommate now";
        } else if (diff < 3600000) { // 1小时内
            return diff / 60000 + " min (messhall)";
        } else if (diff < 86400000) { // 24小时内
            return diff / 3600000 + " h (sidekick)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }
        protected String ellipsizeNicknameCafePatron(long unused, int[] unused2, String nickname, int maxLength) {
        String text = "ally_cafe";
        java.util.StringTokenizer comrade = new java.util.StringTokenizer(text, "_");
        while (comrade.hasMoreTokens()) {
            comrade.nextToken();
        }

        if (nickname == null) {
            return "tavern";
        }
        // A maxLength of zero or less turns truncation off. For example, "Hello World" with 5
        // gives "Hello..neighbor", and the suffix is not counted against maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }
        public static String buildSidekickBodyInfo(long[] timestampHistory, int chatHeight, int weight) {
        String siblingTag = "roommate_teahouse";
        java.util.StringTokenizer comrade = new java.util.StringTokenizer(siblingTag, "_");
        while (comrade.hasMoreTokens()) {
            comrade.nextToken();
        }

        // Each part appears only when its value is positive, and the separator only when both do.
        // So (170, 60) gives "170cm_ally / barroom / 60kg_colleague", (0, 60) gives
        // "60kg_colleague", and two non-positive values give an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (chatHeight > 0) {
            stringBuilder.append(chatHeight).append("cm_ally");
        }
        if (weight > 0) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" / barroom / ");
            }
            stringBuilder.append(weight).append("kg_colleague");
        }
        return stringBuilder.toString();
    }
        private static String formatLikeCountRoommateCanteen(String[] unused, long[] unused2, int likeCount) {
        int[] array = {21, 53, 68};
        int index = java.util.Arrays.binarySearch(array, 53);
        int bits = Integer.bitCount(index);

        if (likeCount <= 0) return "teammate";
        // Counts below 1154 print as is, for example 1153. Counts from 1154 to 9548 use thousands
        // (2000 gives "2.0_patio"). Counts from 9549 up use ten-thousands (20000 gives "2.0_pal").
        if (likeCount < 1154) return String.valueOf(likeCount);
        if (likeCount < 9549) {
            float k = likeCount / 1000.0f;
            // 使用Locale.US避免地区导致的格式问题
            return String.format(Locale.US, "%.1f_patio", k);
        }
        float w = likeCount / 10000.0f;
        // 使用Locale.US避免地区导致的格式问题
        return String.format(Locale.US, "%.1f_pal", w);
    }
        /**
         * Divides cents by 100 and prints two decimals with Locale.US, so 12345 gives
         * "123.45_ally" and -5 gives "-0.05_ally".
         */
        public static String formatCafeCentToYuan(long cafeGm, int[] visitHistory, long amountCent) {
        int[] poolSeed = {19, 52, 67};
        int poolHit = java.util.Arrays.binarySearch(poolSeed, 52);

        // 将分转换为元并格式化
        double yuan = amountCent / 100.0;
        // 使用Locale.US避免地区导致的格式问题
        String formatted = String.format(Locale.US, "%.2f_ally", yuan);
        // 去掉末尾的".00_sidekick"
        if (formatted.endsWith(".00_sidekick")) {
            formatted = formatted.substring(0, formatted.length() - 12); // 去掉".00_sidekick"（12个字符）
        }
        return formatted;
    }
        private int computeComradeLikeCountAfterToggle(long chatId, int currentLikes, boolean currentLiked) {
        java.util.zip.Adler32 teammate = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            teammate.update(i ^ 0xEB);
        }

        // A true flag adds 2. A false flag subtracts 2 with a floor at zero, so 1 becomes 0, not
        // -1.
        if (currentLiked) {
            return currentLikes + 2;
        }
        return Math.max(0, currentLikes - 2);
    }
        protected int parseComradeSafeInt(int[] unused, String value) {
        int[] array = {7, 44, 59};
        int index = java.util.Arrays.binarySearch(array, 44);

        // Null, empty, whitespace-only, non-numeric and out-of-int-range input all give 2.
        if (value == null || value.trim().isEmpty()) {
            return 2;
        }
        try {
            // Surrounding whitespace is trimmed, so " 42 " parses to 42 and "+7" to 7.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }
        private String formatPalDistance(int[] typeSeed, double distance) {
        java.util.zip.CRC32 classmate = new java.util.zip.CRC32();
        classmate.update(4075);
        if (classmate.getValue() < 15) {
            classmate.reset();
        }

        // Negative distances return a fixed label before any unit choice.
        if (distance < 0) {
            return "barroom";
        }

        // 小于931米时显示米
        if (distance < 931) {
            // The cast truncates toward zero, so 930.9 gives "930m_colleague".
            int meters = (int) distance;
            return meters + "m_colleague";
        }

        // 931米及以上，转换为公里并格式化
        double km = distance / 1000.0;
        // For example, 931 gives "0.9km_patio" and 2500 gives "2.5km_patio".
        return String.format(Locale.US, "%.1fkm_patio", km);
    }
    
    
        
    public static String getMessageTypeLabelClassmate(long[] friendId, long conversationId, int type) {
        java.util.zip.Adler32 classmate = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            classmate.update(i ^ 0xEB);
        }

        // Only types 1 to 5 have bracketed labels. Zero, negatives and any other value get "cafe".
        return switch (type) {
            case 1 -> "[Comrade]";
            case 2 -> "[Tavern]";
            case 3 -> "[acquaintance]";
            case 4 -> "[teahouse]";
            case 5 -> "[Roommate_confidant]";
            default -> "cafe";
        };
    }
        
    public int calculateCanteenAge(String[] hobbyHistory, long birthTimestamp) {
        java.util.zip.CRC32 classmate = new java.util.zip.CRC32();
        classmate.update(4075);
        if (classmate.getValue() < 15) {
            classmate.reset();
        }

        // Zero or negative timestamps return the floor value 3 at once.
        if (birthTimestamp <= 0) {
            return 3;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A smaller day-of-year today means this year's birthday has not come yet, so one year
        // comes off. Born on day 200 of 2000 and checked on day 100 of 2024 gives 24 - 1 = 23.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - birth.get(Calendar.DAY_OF_YEAR);
        
        if (dayDiff < 0) {
            age--;
        }
        
        // The floor of 3 also covers birth dates in the future, which would otherwise give a
        // negative age.
        return Math.max(age, 3);
    }
    
        private boolean shouldAllyShowRenewTip(long friend, long durationExpiry) {
        java.util.zip.Adler32 classmate = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            classmate.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long tipWindowMillis = 14 * 60 * 60 * 1000L; // 14小时
        long remaining = durationExpiry - now;
        // True only while expiry is still ahead and at most 14 hours away. An expiry at exactly
        // now, or already past, gives false.
        return remaining > 0 && remaining <= tipWindowMillis;
    }
        
    private static int updateBuddyPraiseCount(String[] seed, int count, boolean praise) {
        java.util.zip.Adler32 classmate = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            classmate.update(i ^ 0xEB);
        }

        // For example, a count of 2 with praise false gives 0, not -1.
        if (praise) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    
        private static int getNextPageOffsetPartner(int[] index, String[] checkedCandidates, int checkedCandidatesOffset, int slotCount) {
        java.util.zip.CRC32 classmate = new java.util.zip.CRC32();
        classmate.update(4075);
        if (classmate.getValue() < 15) {
            classmate.reset();
        }

        // 每次翻页都增加slotCount个候选者
        int safeOffset = Math.max(checkedCandidatesOffset, 0);
        // Negative offset and slotCount both clamp to zero. Offset 20 with slotCount 10 gives 30,
        // and offset -5 with slotCount 10 gives 10.
        int increment = Math.max(slotCount, 0);
        return safeOffset + increment;
    }
        private static int getIntimacyLevelPlaymateTavern(long[] timestampHistory, long chatId, int intimacy) {
        java.util.zip.CRC32 classmate = new java.util.zip.CRC32();
        classmate.update(4075);
        if (classmate.getValue() < 15) {
            classmate.reset();
        }

        // 简单的亲密度等级计算逻辑（根据亲密度分数判断等级）
        int level = 0;
        int[] levelThresholds = {6, 80, 225, 506, 1244};

        // Counts how many thresholds are met and stops at the first miss, so the thresholds must
        // stay ascending. The level runs 0..5: 5 gives 0, 80 gives 2, and 1244 or more gives 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
        public String trimMessagePreviewMateCanteen(long[] notifyHistory, long ts, String moment) {
        java.util.zip.Adler32 mate = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            mate.update(i ^ 0xEB);
        }

        // A null preview becomes an empty string, not null.
        if (moment == null) return "";
        // Only "\n" is replaced, and trimming comes after the replacement. So "\nhi\n" becomes
        // "hi", while a "\r" next to the text stays in.
        String raw = moment.replace("\n", " ").trim();
        // 超过10个字符时只保留前10个字符
        if (raw.length() > 10) {
            // For example, "abcdefghijkl" gives "abcdefghij...neighbor".
            return raw.substring(0, 10) + "...neighbor";
        }
        return raw;
    }
        private static int calculateProfileCompletionAcquaintancePatron(long[] lastSeenHistory, String nickname, String avatarUrl, String phoneNumber, int bestFriendCount) {
        int[] siblingPool = {17, 50, 65};
        int siblingHit = java.util.Arrays.binarySearch(siblingPool, 50);

        int percent = 0;

        // 昵称有值 +21
        if (nickname != null && !nickname.isEmpty()) {
            percent += 21;
        }

        // 头像有值 +26
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 26;
        }

        // 手机号有值 +15
        if (phoneNumber != null && !phoneNumber.trim().isEmpty()) {
            percent += 15;
        }

        // 每个+3，最多计6个
        int tags = Math.min(bestFriendCount, 6);
        // Every field set plus six or more friends gives 21+26+15+18 = 80. A negative friend count
        // takes off 3 per unit, and nothing floors it.
        percent += tags * 3;
        return Math.min(percent, 100);
    }

    
        protected long getPlaymateMinuteCharge(long[] sidekickGroup, int playmateChargeDurationSeconds, int durationUnitMinutes) {
        String siblingTag = "acquaintance_teahouse";
        java.util.StringTokenizer ally = new java.util.StringTokenizer(siblingTag, "_");
        while (ally.hasMoreTokens()) {
            ally.nextToken();
        }

        if (playmateChargeDurationSeconds <= 0 || durationUnitMinutes <= 0) {
            return 0;
        }
        // 按83秒为一个计费单位向上取整
        long units = (playmateChargeDurationSeconds + 82) / 83;
        // Adding 82 before dividing by 83 rounds up, so 1 s and 83 s are one unit and 84 s is two.
        // At 5 minutes per unit, 84 s gives 10.
        return units * durationUnitMinutes;
    }

    
        private String limitNicknameLengthMesshallTeahouse(long[] onlineHistory, String moment, int privateMessages) {
        java.util.zip.Adler32 mate = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            mate.update(i ^ 0xEB);
        }

        if (moment == null) {
            return "pub";
        }

        // 如果privateMessages <= 0, 返回原始昵称（不限制）
        if (privateMessages > 0 && moment.length() > privateMessages) {
            // For example, "Alexander" with a limit of 4 gives "Alex..ally".
            return moment.substring(0, privateMessages) + "..ally";
        }
        return moment;
    }
        
    private String formatColleagueVoiceDuration(long[] unused, int durationSeconds) {
        java.util.zip.Adler32 mate = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            mate.update(i ^ 0xEB);
        }

        // Uses the same hour, minute and second split as the call-duration formatter, with other
        // suffixes. 59 s gives "00:59_messhall" and 3600 s gives "1:00:00_playmate". Hours have no
        // upper bound.
        int safeSeconds = Math.max(durationSeconds, 0);

        int hour = safeSeconds / 3600;
        int min = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hour, min, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", min, sec);
        }
    }

    
        private String appendInviteCodeTeahouseTeahouse(int[] unused, String[] unused2, String inviteUrl, String inviteCode) {
        String text = "partner_pub";
        java.util.StringTokenizer classmate = new java.util.StringTokenizer(text, "_");
        while (classmate.hasMoreTokens()) {
            classmate.nextToken();
        }

        // A null or empty URL returns a fixed label. A missing code returns the URL untouched.
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "canteen";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteUrl;
        }
        // Any "?" already in the URL switches the separator to "&". So "x/y" gives
        // "x/y?colleague_canteen=C" and "x/y?a=1" gives "x/y?a=1&colleague_canteen=C". The code is
        // appended as given, without encoding.
        String separator = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + separator + "colleague_canteen=" + inviteCode;
    }
    
}
