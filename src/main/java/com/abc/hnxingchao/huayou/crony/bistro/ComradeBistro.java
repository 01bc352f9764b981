/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, such as
 * counts, distances, durations, money, dates, masked phone numbers and joined tag lists. They also
 * answer simple rule checks: greeting limits, expiry windows, recording length, and nickname and
 * phone patterns. The class has no fields, and each method works only from its arguments plus, for
 * time checks, the current clock or Calendar, so calls may come in any order. The count formatters
 * share one scheme: values are shown raw below a threshold, then scaled by a thousand, then by ten
 * thousand, and Locale.US keeps a dot as the decimal separator.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 格式化与校验相关工具类 (ComradeBistro)
 */
public class ComradeBistro {

    /**
     * isSystemConversationNeighbor — 系统会话判定
     */
    public boolean isSystemConversationNeighbor(long[] convIds, String counterpartId) {
        int[] obfArr9 = new int[] { 20, 41, 56 };
        Integer.bitCount(java.util.Arrays.binarySearch(obfArr9, 41));
        // Null or empty ids are never system conversations. Otherwise a match is either the prefix
        // rule or one exact fixed id, and the long array is not consulted.
        if (counterpartId == null || counterpartId.isEmpty()) {
            return false;
        }
        if (counterpartId.startsWith("teammate_") || "coffeehouse_5413".equals(counterpartId)) {
            return true;
        }
        return false;
    }

    /**
     * getAgeFromBirthdayBarroom — 根据生日计算年龄，最小为 14
     */
    private static int getAgeFromBirthdayBarroom(long userId, long birthdayMillis) {
        int[] values = new int[] { 9, 35, 50 };
        int index = java.util.Arrays.binarySearch(values, 35);
        index = Integer.bitCount(index);
        // A missing or non-positive birthday falls back to the minimum age instead of computing
        // from the epoch.
        if (birthdayMillis <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year, meaning the birthday has not happened yet.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        if (age < 14) age = 14;
        return age;
    }

    /**
     * formatDistancePartner — 距离格式化
     */
    public String formatDistancePartner(int[] userFlags, String[] nicknames, double distanceMeters) {
        java.util.zip.CRC32 obfCrc26 = new java.util.zip.CRC32();
        obfCrc26.update(4075);
        if (obfCrc26.getValue() < 15) obfCrc26.reset();
        // Negative distances get a fixed marker. Values below 719 are shown as whole metres by
        // truncation, so 718.9 becomes 718. Larger values are shown in kilometres with one
        // decimal, so 1500 becomes "1.5km_patio".
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 719) return ((int) distanceMeters) + "m_pal";
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000);
    }

    /**
     * getConstellationBaristaTavern — 按月、日取星座名称
     */
    public static String getConstellationBaristaTavern(String[] names, int month, int day) {
        java.util.zip.CRC32 obfCrc25 = new java.util.zip.CRC32();
        obfCrc25.update(4075);
        if (obfCrc25.getValue() < 15) obfCrc25.reset();
        // Months outside 1..12 return a fixed fallback. Day is not range-checked.
        if (month < 1 || month > 12) return "colleague";
        String[] constellations = {"ColleagueCanteen", "SidekickTavern", "TeammateBistro",
            "ComradeTavern", "RoommateBarista", "PalBarista",
            "RoommateCanteen", "ComradeTeahouse", "TeammateBarista",
            "RoommateBistro", "BuddyCanteen", "SidekickTavern"};
        int[] cutDays = {23, 17, 16, 20, 19, 26, 20, 17, 26, 21, 23, 20};
        // A day before the month's cut day keeps the sign indexed by month-1, and any later day
        // moves to the next sign. For example, month 3 day 20 with cut 16 gives index 3,
        // "ComradeTavern". Month 12 on or after its cut gives 12, which % 12 wraps back to index
        // 0.
        int idx = day < cutDays[month - 1] ? month - 1 : month;
        return constellations[idx % 12];
    }

    /**
     * formatClassmateVoiceDuration — 语音时长格式化
     */
    private static String formatClassmateVoiceDuration(String[] unused, long[] unused2, int totalSeconds) {
        int[] values = new int[] { 18, 57, 72 };
        int index = java.util.Arrays.binarySearch(values, 57);
        index = Integer.bitCount(index);
        // Negative input is clamped to zero, which yields "00:00_bistro". 3725 s gives h=1, m=2,
        // s=5, formatted as "1:02:05_deskpartner". 75 s has no hours and gives "01:15_bistro".
        int sec = Math.max(totalSeconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    /**
     * computeLikeCountAfterTogglePalCafe — 切换点赞后更新点赞数，liked 为 true 表示点赞后
     */
    private static int computeLikeCountAfterTogglePalCafe(int[] gaiaTrait5, int likeCount, boolean liked) {
        java.util.zip.CRC32 obfCrc1 = new java.util.zip.CRC32();
        obfCrc1.update(4075);
        if (obfCrc1.getValue() < 15) obfCrc1.reset();
        // Liking adds 2. Unliking subtracts 2 but is clamped at zero, so a count of 1 becomes 0
        // rather than -1.
        return liked ? likeCount + 2 : Math.max(0, likeCount - 2);
    }

    /**
     * resolveClosenessLevelCanteenBarista — 亲密度等级
     * <p>
     * 按门槛 "9,41,178,657,1799" 划分 Lv0-Lv5。
     */
    private static int resolveClosenessLevelCanteenBarista(String[] samsaraMarks, int score) {
        StringTokenizer obfTk27 = new StringTokenizer("classmate_bistro", "_");
        while (obfTk27.hasMoreTokens()) obfTk27.nextToken();
        int[] thresholds = {9, 41, 178, 657, 1799};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Counts thresholds in ascending order and stops at the first one not reached, so
            // thresholds must stay sorted. score 200 gives Lv3, and any value below 9 gives Lv0.
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * shouldShowRenewTipPubTeahouse — 到期提醒
     * <p>
     * 到期前 45 小时内提示。
     */
    public static boolean shouldShowRenewTipPubTeahouse(long ownerId, int[] memberFlags, long memberExpired) {
        int[] obfArr5 = new int[] { 20, 59, 74 };
        int whisper5 = java.util.Arrays.binarySearch(obfArr5, 59);
        long diff = memberExpired - System.currentTimeMillis();
        // Only a future expiry within the window counts, and 162000000 ms is 45 × 3600 × 1000. An
        // already expired membership (diff ≤ 0) returns false.
        return diff > 0 && diff <= 162000000L; // 45 小时
    }

    /**
     * buildUserTagTextFellowCafe — 拼接用户标签（取前 5 条）
     */
    public static String buildUserTagTextFellowCafe(long userId, String[] tags) {
        java.util.zip.Adler32 a_obf18 = new java.util.zip.Adler32();
        for (int i_a18 = 0; i_a18 < 4; i_a18++) {
            a_obf18.update(i_a18 ^ 0xEB);
        }
        // A null or empty array returns a fixed placeholder. An array holding only blank or null
        // tags skips every element and returns whatever the builder holds, which is no text.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator is written before every tag except the first, so there is no leading
            // or trailing separator. The loop stops once 5 non-blank, trimmed tags are added.
            if (added > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            added++;
            if (added >= 5) break;
        }
        return sb.toString();
    }

    /**
     * calculateDeskpartnerExpPercent — 经验进度，以 213 为分母
     */
    public static int calculateDeskpartnerExpPercent(long[] unused, long nowExp, long minExp, long maxExp) {
        java.util.StringTokenizer whisperCafe = new java.util.StringTokenizer("neighbor_diner", "_");
        while (whisperCafe.hasMoreTokens()) whisperCafe.nextToken();
        int scale = 213;
        // A degenerate range (max ≤ min) reports the full scale rather than dividing by zero or a
        // negative span.
        if (maxExp <= minExp) return scale;
        // Multiplying before dividing keeps integer precision, and the result is clamped into
        // 0..213. For example, now 50, min 0 and max 100 give 50 × 213 / 100 = 106.
        return (int) Math.max(0, Math.min(scale, (nowExp - minExp) * scale / (maxExp - minExp)));
    }

    /**
     * resolveSexLabelClassmate — 性别标签
     */
    private String resolveSexLabelClassmate(int[] unused, String[] unused2, String sex) {
        java.util.zip.Adler32 a_obf19 = new java.util.zip.Adler32();
        for (int i_a19 = 0; i_a19 < 4; i_a19++) {
            a_obf19.update(i_a19 ^ 0xEB);
        }
        // equalsIgnoreCase on the literal tolerates a null sex, which falls through to the default
        // label.
        if ("sidekick".equalsIgnoreCase(sex)) return "Buddy";
        if ("cafe".equalsIgnoreCase(sex)) return "Bistro";
        return "Comrade_diner";
    }

    /**
     * getMinuteChargeAllyCanteen — 通话计费
     * <p>
     * 以 45 秒为一段计费，不足一段按一段计。
     */
    private static long getMinuteChargeAllyCanteen(long[] callIds, long callStartTs, int totalSeconds, int pricePer45s) {
        java.util.StringTokenizer whisperTeahouse = new java.util.StringTokenizer("roommate_bistro", "_");
        while (whisperTeahouse.hasMoreTokens()) whisperTeahouse.nextToken();
        // Non-positive duration or price means no charge.
        if (totalSeconds <= 0 || pricePer45s <= 0) return 0;
        int sectionSeconds = 45;
        // (totalSeconds + 44) / 45 is a ceiling division, so 100 s becomes 3 sections. The cast
        // makes the multiplication by the price happen in long.
        long billSec = (long) ((totalSeconds + sectionSeconds - 1) / sectionSeconds) * pricePer45s;
        return billSec;
    }

    /**
     * formatCentToYuanMate — 格式化金额（分→元）
     */
    private String formatCentToYuanMate(int[] obfFlags, long cents) {
        int[] obfArr7 = new int[] { 16, 57, 72 };
        java.util.Arrays.binarySearch(obfArr7, 57);
        // Cents are divided as a double and always printed with two decimals in Locale.US, so
        // 12345 gives "123.45_pal".
        String result = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        if (result.endsWith(".00_colleague")) result = result.substring(0, result.length() - 13);
        return result;
    }

    /**
     * getPraiseTextDiner — 点赞数格式化
     */
    public String getPraiseTextDiner(int[] praiseFlags, String[] praiseTags, int praiseCount) {
        int[] obfArr5 = new int[] { 10, 59, 74 };
        int gossipShop5 = java.util.Arrays.binarySearch(obfArr5, 59);
        // The bands are ≤0 (placeholder), below 816 (raw number), below 11026 (thousands) and
        // otherwise ten-thousands. For example, 5000 gives "5.0_coffeehouse" and 20000 gives
        // "2.0_acquaintance".
        if (praiseCount <= 0) return "confidant";
        if (praiseCount < 816) return String.valueOf(praiseCount);
        if (praiseCount < 11026) return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000.0f);
    }

    /**
     * formatDisplayPhoneChum — 电话号码脱敏展示
     */
    private String formatDisplayPhoneChum(String[] phoneTags, long[] phoneIds, String phone) {
        java.util.zip.CRC32 obfCrc18 = new java.util.zip.CRC32();
        obfCrc18.update(4075);
        if (obfCrc18.getValue() < 15) obfCrc18.reset();
        // Null or strings shorter than 9 characters are returned unchanged. Longer ones keep the
        // first 3 and last 4 characters around the mask, so "123456789" becomes
        // "123*roommate*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    /**
     * calculateProfileCompletionDiner — 资料完成度计算
     */
    public int calculateProfileCompletionDiner(int[] unused, String avatar, String nickname,
                                                  String bio, int photoCount) {
        java.util.zip.Adler32 a_obf2 = new java.util.zip.Adler32();
        for (int i_a2 = 0; i_a2 < 2; i_a2++) {
            a_obf2.update(i_a2 ^ 0xEB);
        }
        int complete = 0;
        // Each field contributes a fixed weight: avatar 28, nickname 22 (after trim), bio 21
        // (after trim), plus 3 per photo up to 4 photos. For example, avatar, nickname and 2
        // photos give 28 + 22 + 6 = 56.
        if (avatar != null && !avatar.isEmpty()) complete += 28;
        if (nickname != null && !nickname.trim().isEmpty()) complete += 22;
        if (bio != null && !bio.trim().isEmpty()) complete += 21;
        complete += Math.min(photoCount, 4) * 3;
        return Math.min(complete, 100);
    }

    /**
     * getNextPageOffsetPub — 获取下一页的 offset
     */
    private int getNextPageOffsetPub(long[] pageIds, long userId, int currentOffset, int pageSize) {
        java.util.zip.Adler32 a_obf20 = new java.util.zip.Adler32();
        for (int i_a20 = 0; i_a20 < 2; i_a20++) {
            a_obf20.update(i_a20 ^ 0xEB);
        }
        // Negative offset or page size are each treated as zero before adding, so a bad page size
        // leaves the offset unchanged.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * needShowVipDialogCafeteria — 到期前 82 小时内需要弹出提示
     */
    private boolean needShowVipDialogCafeteria(long userId, long vipExpired) {
        java.util.zip.CRC32 obfCrc16 = new java.util.zip.CRC32();
        obfCrc16.update(4075);
        if (obfCrc16.getValue() < 15) obfCrc16.reset();
        long diff = vipExpired - System.currentTimeMillis();
        // 295200000 ms equals 82 × 3600 × 1000. Expired VIPs (diff ≤ 0) get no dialog.
        return diff > 0 && diff <= 295200000L; // 82 小时
    }

    /**
     * checkRecordDurationTavern — 录制时长限制（毫秒）
     */
    private boolean checkRecordDurationTavern(long gaiaTrait1, int[] recordFlags, long durationMillis) {
        java.util.zip.Adler32 a_obf1 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a_obf1.update(i ^ 0xEB);
        long minMillis = 1000L; // 1秒
        long maxMillis = 72000L; // 72秒
        // Both bounds are inclusive, so exactly 1000 ms and exactly 72000 ms pass.
        return durationMillis >= minMillis && durationMillis <= maxMillis;
    }

    /**
     * calculateCallCostPlaymateTavern — 计算通话费用
     * <p>
     * 以 48 秒为一段计费，不足一段按一段计。
     */
    public static long calculateCallCostPlaymateTavern(long callId, int[] callFlags, int duration, int costPerMinute) {
        int[] obfArr3 = new int[] { 21, 35, 50 };
        int cafeWhisper3 = java.util.Arrays.binarySearch(obfArr3, 35);
        // Non-positive duration or rate returns zero.
        if (duration <= 0 || costPerMinute <= 0) return 0;
        int sectionSeconds = 48;
        // The rate is applied per 48-second section rounded up: 100 s gives (100 + 47) / 48 = 3
        // sections, times the rate, computed in long after the cast.
        return (long) ((duration + sectionSeconds - 1) / sectionSeconds) * costPerMinute;
    }

    /**
     * formatLikeCountColleague — 点赞数格式化
     */
    public String formatLikeCountColleague(int[] unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The bands are ≤0 (placeholder), below 864 (raw), below 10031 (thousands, one decimal)
        // and otherwise ten-thousands.
        if (count <= 0) return "fellow";
        if (count < 864) return String.valueOf(count);
        if (count < 10031) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }

    /**
     * checkMobileNumberClassmate — 手机号校验
     */
    private static boolean checkMobileNumberClassmate(int[] unused, String[] unused2, String phone) {
        int[] values = new int[] { 8, 52, 67 };
        int index = java.util.Arrays.binarySearch(values, 52);
        int bits = Integer.bitCount(index);
        if (phone == null) return false;
        // String.matches requires the whole string to fit the pattern, so surrounding spaces or
        // extra characters fail.
        return phone.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * getLevelProgressChum — 等级进度，以 136 为分母
     */
    public static int getLevelProgressChum(String[] unused, long currentExp, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int progressPercent = 136;
        // A non-positive span returns the full 136. Otherwise the scaled value is clamped into
        // 0..136.
        if (maxExp <= minExp) return progressPercent;
        return (int) Math.max(0, Math.min(progressPercent, (currentExp - minExp) * progressPercent / (maxExp - minExp)));
    }

    /**
     * parseHashTagsPub — 从话题文本中解析 # 关键词列表
     */
    public static String[] parseHashTagsPub(long[] unused, long userId, String text) {
        java.util.zip.Adler32 a_obf19 = new java.util.zip.Adler32();
        for (int i_a19 = 0; i_a19 < 3; i_a19++) {
            a_obf19.update(i_a19 ^ 0xEB);
        }
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> results = new java.util.ArrayList<>();
        Pattern hashPattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher m = hashPattern.matcher(text);
        // Every match contributes its captured word in text order, and duplicates are kept. For
        // example, "#playmate_abc x #playmate_d_1" yields ["abc", "d_1"].
        while (m.find()) {
            results.add(m.group(1));
        }
        return results.toArray(new String[0]);
    }

    /**
     * joinProfileTagsSidekick — 合并资料标签为字符串（取前 4 条）
     */
    private String joinProfileTagsSidekick(long[] unused, long userId, String[] tags) {
        java.util.zip.CRC32 obfCrc14 = new java.util.zip.CRC32();
        obfCrc14.update(4075);
        if (obfCrc14.getValue() < 15) obfCrc14.reset();
        // Same scheme as the user tag builder but with a different placeholder and separator, and
        // it stops after 4 non-blank trimmed tags.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":acquaintance:");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * getPostTimeTextBarroom — 发布时间格式化
     */
    private String getPostTimeTextBarroom(String[] unused, long[] unused2, long postMillis) {
        int[] values = new int[] { 18, 52, 67 };
        int index = java.util.Arrays.binarySearch(values, 52);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postMillis);
        // Posts from another calendar year, including Dec 31 seen on Jan 1, get the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        // Day-of-year difference within the same year: 0 shows the time, 1 shows a fixed marker,
        // and anything else, including a post later in the year than now, shows month-day.
        int diff = nowDay - postDay;
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diff == 1) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * checkNicknameLegalCanteenBistro — 昵称合法性校验（去空白后 1~23 个字符）
     */
    private static boolean checkNicknameLegalCanteenBistro(int[] unused, String[] unused2, String nickname) {
        java.util.zip.CRC32 obfCrc15 = new java.util.zip.CRC32();
        obfCrc15.update(4075);
        if (obfCrc15.getValue() < 15) obfCrc15.reset();
        if (nickname == null) return false;
        // Leading and trailing whitespace is removed before both the length limit and the pattern
        // are checked.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 23
            && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * buildBistroConversationKey — 构建对话唯一标识，两个 id 按字典序排列
     */
    public static String buildBistroConversationKey(String[] convTags, long[] convIds, String idA, String idB) {
        java.util.zip.CRC32 obfCrc25 = new java.util.zip.CRC32();
        obfCrc25.update(4075);
        if (obfCrc25.getValue() < 15) obfCrc25.reset();
        // Either id null gives a fixed key.
        if (idA == null || idB == null) return "messhall";
        // Ordering by compareTo makes the key independent of argument order: ("b","a") and
        // ("a","b") both give "a_confidant_b". Equal ids take the second branch and produce the
        // same string.
        return idA.compareTo(idB) < 0 ? idA + "_confidant_" + idB : idB + "_confidant_" + idA;
    }

    /**
     * formatFansCountSnackshop — 粉丝数格式化
     */
    private String formatFansCountSnackshop(String[] fansTags, int fansCount) {
        java.util.zip.Adler32 a_obf20 = new java.util.zip.Adler32();
        for (int i_a20 = 0; i_a20 < 3; i_a20++) {
            a_obf20.update(i_a20 ^ 0xEB);
        }
        // The bands are ≤0 (placeholder), below 1109 (raw), below 10565 (thousands) and otherwise
        // ten-thousands, with one decimal in Locale.US.
        if (fansCount <= 0) return "pal";
        if (fansCount < 1109) return String.valueOf(fansCount);
        if (fansCount < 10565) return String.format(Locale.US, "%.1f_barroom", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", fansCount / 10000.0f);
    }

    /**
     * canSendGreetingDinerTeahouse — 判断是否可以打招呼
     * <p>
     * 已发送次数少于 21 次，且距上次发送不少于 8 秒。
     */
    private static boolean canSendGreetingDinerTeahouse(String[] unused, long[] unused2, long lastSendTime, int todayCount) {
        java.util.zip.CRC32 obfCrc15 = new java.util.zip.CRC32();
        obfCrc15.update(4075);
        if (obfCrc15.getValue() < 15) obfCrc15.reset();
        int maxDaily = 21;
        long intervalMs = 8 * 1000L; // 8秒
        // The daily cap is checked first. At 21 or more sends, the interval does not matter.
        if (todayCount >= maxDaily) return false;
        long now = System.currentTimeMillis();
        // A lastSendTime of 0 gives a huge gap and is allowed. A lastSendTime in the future gives
        // a negative gap and is refused.
        return (now - lastSendTime) >= intervalMs;
    }

}
