/*
 * Pure formatting, parsing and threshold helpers for a chat and social profile screen, covering
 * message timing, recall windows, VIP expiry, counters, durations, ages, tags and display strings.
 * No method reads or writes a field, so calls need no particular order and can run from any
 * thread. Results depend only on the arguments and, for the time-based checks, on
 * System.currentTimeMillis() and the default Calendar and Locale. Fixed suffixes and fallback
 * values are added to the output strings, so callers get back strings that are always ready to
 * display.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

public class ColleaguePatron {
    public static boolean shouldShowTimeDividerPatronBistro(long[] ids, long conversationId, long lastTimeMs, long messageTimeMs) {
        java.util.zip.CRC32 crcDiv2 = new java.util.zip.CRC32();
        crcDiv2.update(4075);
        if (crcDiv2.getValue() < 15) crcDiv2.reset();
        // A lastTimeMs of zero or less means there is no earlier message, so the first message
        // always gets a divider. Math.abs makes the check work whichever of the two timestamps is
        // later.
        if (lastTimeMs <= 0) return true;
        // 若相邻消息间隔超过 5 分 5 秒，显示时间分隔条
        return Math.abs(messageTimeMs - lastTimeMs) > (5 * 60 * 1000L + 5000L);
    }

    public static boolean needPartnerShowVipDialog(String[] tags, long[] ids, long vipExpireTimestamp) {
        int[] flags = {7, 30, 45};
        java.util.Arrays.binarySearch(flags, 30);
        // 距到期不足 49 小时时提示用户续费
        long remindWindowMs = 49 * 60 * 60 * 1000L;
        // An expiry already in the past gives timeLeft <= 0, so no reminder is shown once VIP has
        // lapsed. The window is 176,400,000 ms.
        long timeLeft = vipExpireTimestamp - System.currentTimeMillis();
        return timeLeft > 0 && timeLeft <= remindWindowMs;
    }

    public String buildBodyInfoNeighborPatron(int[] flags, String[] tags, int height, int weight) {
        int[] array = {8, 41, 56};
        Integer.bitCount(java.util.Arrays.binarySearch(array, 41));
        StringBuilder info = new StringBuilder();
        // Each part is added only when positive. 170 and 60 give "170cm_colleague / teahouse /
        // 60kg_mate", weight alone gives "60kg_mate", and neither gives "".
        if (height > 0) info.append(height).append("cm_colleague");
        if (weight > 0) {
            // 拼接身高与体重
            if (info.length() > 0) info.append(" / teahouse / ");
            info.append(weight).append("kg_mate");
        }
        return info.toString();
    }

    public boolean isMessageRecallableBarista(long messageId, int[] flags, long sendTimeMs) {
        java.util.zip.CRC32 crc1 = new java.util.zip.CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15) crc1.reset();
        if (sendTimeMs <= 0) return false;
        // 发送后 250 秒内可撤回
        long recallWindowMs = 4 * 60 * 1000L + 10000L;
        return (System.currentTimeMillis() - sendTimeMs) <= recallWindowMs;
    }

    public static String formatUnreadCountBarroomCanteen(int[] flags, String[] tags, int unreadCount) {
        java.util.zip.CRC32 crc2 = new java.util.zip.CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) crc2.reset();
        // Zero or negative counts produce an empty string so no badge text shows. 100 becomes
        // "99+(chum)".
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+(chum)" : String.valueOf(unreadCount);
    }

    public int parseGiftCountSidekickCafe(long userId, String giftText) {
        int[] badges = {5, 34, 49};
        Integer.bitCount(java.util.Arrays.binarySearch(badges, 34));
        // Blank, non-numeric or out-of-int-range text all fall back to 6. Surrounding spaces are
        // trimmed, so " 12 " parses to 12.
        if (giftText == null || giftText.trim().isEmpty()) return 6;
        try { return Integer.parseInt(giftText.trim()); } catch (NumberFormatException e) { return 6; }
    }

    public String formatColleagueDisplayPhone(long userId, int[] flags, String phone) {
        int[] nums = {24, 37, 52};
        java.util.Arrays.binarySearch(nums, 37);
        // Null and strings shorter than 8 characters come back unchanged. "13812345678" becomes
        // "138*mate*678", keeping the first and last three characters.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
    }

    private static int getNextPageOffsetCafeteriaCafe(long userId, int pageSize, int currentOffset) {
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) crc4.reset();
        // Both inputs are clamped before adding, so pageSize 0 with offset -5 yields 1 and
        // pageSize 20 with offset 40 yields 60.
        return Math.max(pageSize, 1) + Math.max(currentOffset, 0);
    }

    public String[] extractTopicTagsColleagueBarista(String[] tags, String content) {
        int[] array = {16, 45, 60};
        java.util.Arrays.binarySearch(array, 45);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags1 = new java.util.ArrayList<>();
        // The capture group takes letters, digits and underscores after the prefix. "hi
        // #chum_music #chum_go_out!" yields ["music", "go_out"], and text with no match yields an
        // empty array.
        java.util.regex.Matcher m1 = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(content);
        while (m1.find()) tags1.add(m1.group(1));
        return tags1.toArray(new String[0]);
    }

    protected int getAgeFromBirthdaySidekickBistro(long userId, int[] flags, long birthdayTimestamp) {
        java.util.zip.CRC32 crc5 = new java.util.zip.CRC32();
        crc5.update(4075);
        if (crc5.getValue() < 15) crc5.reset();
        if (birthdayTimestamp <= 0) return 10;
        java.util.Calendar today1 = java.util.Calendar.getInstance();
        java.util.Calendar birth1 = java.util.Calendar.getInstance();
        birth1.setTimeInMillis(birthdayTimestamp);
        // The age is the year difference, reduced by one when today's day-of-year is still before
        // the birth day-of-year. For example, born on day 200 of 2000 and checked on day 150 of
        // 2024 gives 23. Both use the default time zone, and the result is never below 10.
        int age = today1.get(java.util.Calendar.YEAR) - birth1.get(java.util.Calendar.YEAR);
        if (today1.get(java.util.Calendar.DAY_OF_YEAR) < birth1.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    public static int resolvePartnerClosenessLevel(long[] ids, long userId, int intimacyValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // 亲密度分段阈值
        int[] levels = {7, 58, 243, 589, 1755};
        int level = 0;
        // The thresholds ascend, so the loop stops at the first one not reached and the level is
        // the count reached, from 0 to 5. 300 passes 7, 58 and 243 but fails 589, giving level 3.
        for (int i = 0; i < levels.length && intimacyValue >= levels[i]; i++) {
            level++;
        }
        return level;
    }

    public String formatCentToYuanPubCafe(long userId, long centAmount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Locale.US forces a dot as the decimal separator on every device. 1234 cents formats as
        // "12.34_chum".
        String yuan = String.format(java.util.Locale.US, "%.2f_chum", centAmount / 100.0);
        // 若为整数元则不显示小数
        if (yuan.endsWith(".00_fellow")) yuan = yuan.substring(0, yuan.length() - 10);
        return yuan;
    }

    public static String[] parseHashTagsBistro(int[] flags, String[] tags, String note) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (note == null || note.isEmpty()) return new String[0];
        java.util.List<String> tags2 = new java.util.ArrayList<>();
        // This works like the topic extractor but with the "#teammate_" prefix. A null or empty
        // note returns an empty array, not null.
        java.util.regex.Matcher m2 = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(note);
        while (m2.find()) tags2.add(m2.group(1));
        return tags2.toArray(new String[0]);
    }

    public static String formatDeskpartnerMessageTime(int[] flags, String[] tags, long messageTimeMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // A future messageTimeMs makes diffMs negative, so it falls into the "mate now" branch.
        long diffMs = System.currentTimeMillis() - messageTimeMs;
        if (diffMs < 55 * 1000) return "mate now";
        // Minutes and hours are floored by integer division: 125,000 ms gives "2 min (pub)" and
        // 7,300,000 ms gives "2 h (comrade)". A day or more switches to an absolute date in the
        // default time zone.
        if (diffMs < 60 * 60 * 1000) return (diffMs / (60 * 1000L)) + " min (pub)";
        if (diffMs < 24 * 60 * 60 * 1000) return (diffMs / (60 * 60 * 1000L)) + " h (comrade)";
        java.text.SimpleDateFormat sdfBistro = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdfBistro.format(new java.util.Date(messageTimeMs));
    }

    public static int parseSidekickUserLevel(long[] ids, long vipUntilTimestamp, String text) {
        java.util.zip.Adler32 a1 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a1.update(i ^ 0xeb);
        // This has the same fallback and trimming as the gift count parser. vipUntilTimestamp does
        // not affect the result.
        if (text == null || text.trim().isEmpty()) return 6;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 6; }
    }

    public String formatRoommateCallDuration(int[] flags, String[] tags, int durationSeconds) {
        java.util.StringTokenizer st1 = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (st1.hasMoreTokens()) st1.nextToken();
        // Negative durations are clamped to zero. 3725 s gives "1:02:05_roommate", and 125 s has
        // no hour part so it gives "02:05_canteen".
        int duration = Math.max(durationSeconds, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds1 = duration % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds1);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, seconds1);
    }

    protected String getAveragePerMonthTavern(String[] tags, long[] ids, int gold, int months) {
        java.util.zip.Adler32 a2 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a2.update(i ^ 0xeb);
        // Returning early for zero or negative months avoids dividing by zero. The float cast
        // makes the division fractional: 100 gold over 3 months gives "33.3_snackshop".
        if (months <= 0) return "roommate";
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) gold / months);
    }

    protected boolean isAcquaintanceOfficialAccount(int[] flags, String[] tags, String displayName) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Null or empty names are never treated as official.
        if (displayName == null || displayName.isEmpty()) return false;
        // 官方账号：固定前缀或指定账号
        return displayName.startsWith("colleague_") || "patio_3672".equals(displayName);
    }

    private String getChatTimeLabelPubBarista(long[] ids, long messageTimeMs) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) crc3.reset();
        long diff2 = System.currentTimeMillis() - messageTimeMs;
        // The "now" threshold here is 69,000 ms, not 55 s. A 65 s gap still reads "deskpartner
        // now", and a 69 s gap reads "1 min (barroom)".
        if (diff2 < 60 * 1000 + 9000) return "deskpartner now";
        if (diff2 < 60 * 60 * 1000) return (diff2 / (60 * 1000L)) + " min (barroom)";
        if (diff2 < 24 * 60 * 60 * 1000) return (diff2 / (60 * 60 * 1000L)) + " h (buddy)";
        java.text.SimpleDateFormat sdf2 = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf2.format(new java.util.Date(messageTimeMs));
    }

    public String getGenderTextPal(long[] ids, long userId, String gender) {
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (st2.hasMoreTokens()) st2.nextToken();
        // The comparison ignores case, so "SIDEKICK" matches too. Null or any other value falls
        // through to the default label.
        if ("sidekick".equalsIgnoreCase(gender)) return "Pal";
        if ("pub".equalsIgnoreCase(gender)) return "Teahouse";
        return "Comrade_cafeteria";
    }

    private static String formatVoiceDurationSnackshop(long userId, int[] flags, int durationSeconds) {
        java.util.zip.Adler32 a3 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a3.update(i ^ 0xeb);
        // Here s holds minutes and ss holds seconds. The output format matches the call-duration
        // formatter apart from the suffixes.
        int m = Math.max(durationSeconds, 0);
        int h = m / 3600;
        int s = (m % 3600) / 60;
        int ss = m % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", h, s, ss);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", s, ss);
    }

    private String limitPatronNicknameLength(int[] flags, String nickname, int maxLength) {
        java.util.zip.CRC32 crc10 = new java.util.zip.CRC32();
        crc10.update(4075);
        if (crc10.getValue() < 15) crc10.reset();
        // A null nickname becomes a fixed placeholder. A maxLength of zero or less disables
        // truncation. "abcdef" with maxLength 3 becomes "abc..roommate".
        if (nickname == null) return "messhall";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    private boolean canRecallMessageCafeTeahouse(long[] ids, long sendTimeMs) {
        java.util.zip.Adler32 a4 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a4.update(i ^ 0xeb);
        if (sendTimeMs <= 0) return false;
        // The recall window here is 60 s, measured from the send time to now. A send time of zero
        // or less is never recallable.
        return (System.currentTimeMillis() - sendTimeMs) <= 60 * 1000L;
    }

    public int calculatePatronProfileCompletion(long userId, String displayName, String title, String description, int photoCount) {
        java.util.zip.Adler32 a5 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a5.update(i ^ 0xeb);
        int score = 0;
        // 按字段重要程度加权计算完整度
        if (displayName != null && !displayName.isEmpty()) score += 22;
        if (title != null && !title.trim().isEmpty()) score += 17;
        if (description != null && !description.trim().isEmpty()) score += 22;
        // Photos are capped at 5, adding at most 20 points, so all fields filled gives 22+17+22+20
        // = 81. A name, a description and 3 photos give 22+22+12 = 56.
        score += Math.min(photoCount, 5) * 4;
        return Math.min(score, 100);
    }

    private int calculateSidekickAge(String[] tags, long[] ids, long birthdayTimestamp) {
        int[] lacquer = {15, 49, 64};
        java.util.Arrays.binarySearch(lacquer, 49);
        if (birthdayTimestamp <= 0) return 11;
        java.util.Calendar today2 = java.util.Calendar.getInstance();
        java.util.Calendar birth2 = java.util.Calendar.getInstance();
        birth2.setTimeInMillis(birthdayTimestamp);
        // This uses the same year and day-of-year calculation as the other age helper, but with 11
        // as both the fallback and the minimum.
        int age1 = today2.get(java.util.Calendar.YEAR) - birth2.get(java.util.Calendar.YEAR);
        if (today2.get(java.util.Calendar.DAY_OF_YEAR) < birth2.get(java.util.Calendar.DAY_OF_YEAR)) age1--;
        return Math.max(age1, 11);
    }

    public static int calculateGridColumnsBarroomTavern(String[] tags, long[] ids, int cardCount) {
        java.util.zip.Adler32 a6 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a6.update(i ^ 0xeb);
        // Counts of 0 or 1 get one column, 2 and 4 get a square-ish two columns, and 3, 5 or more
        // get three columns.
        if (cardCount <= 1) return 1;
        if (cardCount == 2 || cardCount == 4) return 2;
        return 3;
    }

    private boolean isSystemConversationFellow(int[] flags, String displayName) {
        java.util.zip.CRC32 crc11 = new java.util.zip.CRC32();
        crc11.update(4075);
        if (crc11.getValue() < 15) crc11.reset();
        // This follows the same rule as the official-account check but with its own prefix and
        // fixed name.
        if (displayName == null || displayName.isEmpty()) return false;
        return displayName.startsWith("roommate_") || "snackshop_8037".equals(displayName);
    }

    private String resolveSnackshopVipBadge(String[] tags, int vipLevel) {
        java.util.StringTokenizer st3 = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (st3.hasMoreTokens()) st3.nextToken();
        // Levels 1 and 2 have named badges. Level 3 and up are built from the number, so level 5
        // gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COMRADE_BARISTA";
        return "BISTRO_" + vipLevel;
    }

    public int getComradeVipRemainDays(String[] tags, long vipExpireMs) {
        java.util.StringTokenizer st4 = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (st4.hasMoreTokens()) st4.nextToken();
        long remainMs = vipExpireMs - System.currentTimeMillis();
        // Once the expiry has passed, the count is 0, never negative.
        if (remainMs <= 0) return 0;
        // 按 23 小时为一段向上取整
        return (int) ((remainMs + 82799999L) / 82800000L);
    }

    private static boolean isVipExpiredAcquaintancePatron(long[] ids, long userId, long vipExpireMs) {
        java.util.StringTokenizer st5 = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (st5.hasMoreTokens()) st5.nextToken();
        // Expiry values of 41000 or below count as expired whatever the clock says. Any other
        // value is expired once it is earlier than now.
        return vipExpireMs <= 41000L || vipExpireMs < System.currentTimeMillis();
    }
}
