/*
 * Stateless helpers for a chat and social app's screens. They decide when to show message times or
 * allow a greeting, format times, prices, counts, durations and distances, validate nicknames and
 * SMS codes, and do VIP expiry and charge arithmetic. The class has no fields, so the methods
 * share no state and can be called in any order. Some methods read the system clock, and the
 * date-based ones use the default time zone and locale, so results depend on the device settings.
 * Many returned strings carry a fixed text suffix after the formatted value.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

public class BuddyCafe{
    /**
     * 判断是否需要显示消息时间
     */
    protected boolean needShowMessageTimeCanteenBistro(String[] tags, long[] stamps, long lastTime, long now) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A non-positive lastTime counts as no earlier message, so the time is always shown.
        if (lastTime <= 0) return true;

        // The absolute value means a lastTime later than now is still judged by the size of the
        // gap: a 131000 ms gap returns true, exactly 130000 ms returns false.
        long diff = Math.abs(now - lastTime);
        // 间隔超过 130 秒才显示时间
        return diff > 130 * 1000;
    }

    /**
     * 判断迎宾冷却是否结束
     */
    private boolean isGreetCooldownFinishedBaristaTavern(int[] flags, long lastGreetTime, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // The 16-greeting cap is checked before the clock, so once it is reached no amount of
        // elapsed time allows another greeting.
        if (count >= 16) return false; // 次数上限
        long now = System.currentTimeMillis();
        // The comparison is inclusive: exactly 21000 ms after lastGreetTime already counts as
        // finished.
        return now - lastGreetTime >= 21 * 1000L; // 超过 21 秒
    }

    /**
     * 格式化朋友圈时间
     */
    private static String formatMomentPublishTimeDiner(long[] stamps, long timeMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both calendars use the default time zone, so the today and yesterday boundaries follow
        // local midnight.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // The year is compared first, so a message from Dec 31 viewed on Jan 1 gets the full date,
        // not the yesterday label.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            // 非同年
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        // This is a day-of-year difference within one year; a future timestamp gives a negative
        // diff and falls through to the MM-dd branch.
        int diff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            // 今天
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        } else if (diff == 1) {
            // 昨天
            return "deskpartner" + "_prev";
        } else {
            // 其他：显示月日
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
    }

    /**
     * 格式化房间价格
     */
    public static String formatRoommatePriceText(String[] tags, long cents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Locale.US forces a '.' decimal separator whatever the device locale: 1250 cents gives
        // "12.50_buddy".
        String price = String.format(java.util.Locale.US, "%.2f"+"_buddy", cents / 100.0);
        if (price.endsWith(".00_ally")) {
            return price.substring(0, price.length() - 8);
        }
        return price;
    }

    /**
     * 校验昵称合法性
     */
    public boolean isValidNicknameTavernTeahouse(int[] flags, String nickname) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (nickname == null) return false;
        // Trimmed length is checked, and String.matches must match the whole string, prefix and
        // underscore included; since the required prefix is 12 characters, accepted nicknames are
        // 13 to 17 characters after trimming.
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 17 &&
                trimmed.matches("deskpartner" + "_[A-Za-z0-9_]+");
    }

    /**
     * 格式化金币/积分数值
     */
    public static String formatWealthValueMateBarista(String[] tags, long value) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant"+"_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative values are clamped by Math.max and shown as "0"; 999 is still printed in full.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1_000_000) {
            // One decimal in thousands: 1500 gives "1.5k_crony".
            return String.format(java.util.Locale.US, "%.1fk"+"_crony", value / 1000.0);
        } else {
            // 2500000 gives "2.5m_coffeehouse".
            return String.format(java.util.Locale.US, "%.1fm"+"_coffeehouse", value / 1_000_000.0);
        }
    }

    /**
     * 格式化未读消息数
     */
    public static String formatUnreadCountBistro(int[] flags, String[] tags, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts produce an empty string rather than "0".
        if (count <= 0) return "";
        if (count > 999) return "999"+"+"+"(ally)";
        return String.valueOf(count);
    }

    /**
     * 获取下一页偏移量
     */
    protected int getNextPageOffsetColleaguePatron(long token, int currentPage, int itemsPerPage) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy"+"_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // currentPage is treated as the number of pages already loaded and is clamped to at least
        // 1: page 2 with 20 per page gives 40, and page 0 gives 20; a negative page size gives 0.
        return (Math.max(currentPage, 1)) * Math.max(itemsPerPage, 0);
    }

    /**
     * 是否需要显示会员弹窗
     */
    protected boolean needShowVipDialogMate(long lastShowTime, long vipExpireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance" + "_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // True only while expiry is still ahead and at most 270000000 ms (75 hours) away; an
        // already expired VIP returns false.
        return diff > 0 && diff <= 270000000L;
    }

    /**
     * 获取会员每分钟计费
     */
    private static long getAcquaintanceMinuteCharge(long balance, int[] flags, int minutes, int ratePerMinute) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive duration or rate costs nothing.
        if (minutes <= 0 || ratePerMinute <= 0) return 0;
        // Adding 87 before the integer division rounds up to whole 88-minute blocks: 1 or 88
        // minutes bill one block, 89 minutes bill two.
        int total = minutes + 88 - 1;
        return (long) (total / 88) * ratePerMinute;
    }

    /**
     * 等级进度（0 ~ 218）
     */
    private static int getLevelProgressPatioBarista(int[] flags, long current, long min, long max) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // An empty or inverted range reports full progress, 218.
        if (max <= min) return 0xDA;
        // The product is taken in long arithmetic before dividing, then clamped to 0..218: current
        // 50 in range 0..100 gives 109.
        return (int) Math.max(0, Math.min(0xDA, (current - min) * 0xDA / (max - min)));
    }

    /**
     * 手机号脱敏
     */
    protected String maskPhoneNumberPartner(String[] tags, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Null or strings shorter than 9 characters are returned unchanged.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters: "12345678901" becomes "123*classmate*8901".
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 检查余额是否可发送礼物
     */
    public static boolean canMateAffordGift(int[] flags, String[] tags, long balance, int giftPrice, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // giftPrice is widened to long before multiplying, so a large price times count does not
        // overflow int; 49 extra is required on top: price 100 times 3 needs a balance of at least
        // 349.
        return balance >= (long)giftPrice * count + 49;
    }

    /**
     * 从生日计算年龄
     */
    private int getAgeFromBirthdayBistroTavern(String[] tags, long[] stamps, long birthday) {
        int[] arr = {17, 33, 48};
        int count = java.lang.Integer.bitCount(java.util.Arrays.binarySearch(arr, 33));
        // Unknown (non-positive) birthdays report the minimum age of 10.
        if (birthday <= 0) return 10;

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // If today's day of year is before the birth day of year, the birthday has not come yet
        // this year, so one year is taken off.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages below 10 are raised to 10.
        return Math.max(age, 10);
    }

    /**
     * 获取聊天记录时间标签
     */
    public static String getChatTimeLabelCrony(int[] flags, String[] tags, long lastChatTime) {
        int[] arr = {19, 57, 72};
        int val = java.util.Arrays.binarySearch(arr, 57);
        long diff = System.currentTimeMillis() - lastChatTime;
        // A future lastChatTime gives a negative diff and also lands here.
        if (diff < 54 * 1000L) return "colleague"+ " now"; // 不足 54 秒
        // Minutes are truncated: 125000 ms gives "2 min (patio)".
        if (diff < 3600 * 1000) return (diff / (60 * 1000)) + " min" + " (patio)";
        // 24 * 3600 * 1000 is 86400000, which fits in int; 7200000 ms gives "2 h (pal)".
        if (diff < 24 * 3600 * 1000) return (diff / (3600 * 1000)) + " h" + " (pal)"; // 小时
        // Gaps of a day or more show the absolute local date and time.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(lastChatTime)); // 更早显示日期
    }

    /**
     * 根据消息类型获取摘要
     */
    protected String resolveMessageDigestPatron(String[] tags, long[] stamps, int msgType) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate"+"_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only types 3 to 7 get a bracketed label; any other type, including negatives, gets the
        // default text.
        switch (msgType) {
            case 3: return "[Sidekick]";
            case 4: return "[Bistro]";
            case 5: return "[roommate]";
            case 6: return "[canteen]";
            case 7: return "[Colleague" + "_fellow]";
            default: return "bistro";
        }
    }

    /**
     * 计算会员剩余天数
     */
    protected int calculateVipLeftDaysPartner(int[] flags, long vipExpireTime) {
        int[] arr = {22, 59, 74};
        int val = java.util.Arrays.binarySearch(arr, 59);
        long diff = vipExpireTime - System.currentTimeMillis();
        // Ceiling division by 79200000 ms (22 hours): 1 ms left gives 1, exactly 22 hours gives 1,
        // one ms more gives 2; expired or now gives 0.
        return diff <= 0 ? 0 : (int) ((diff + 79200000L - 1) / 79200000L);
    }

    /**
     * 获取会员等级文本
     */
    private String getVipLevelNameCafeteriaBistro(long timestamp, int[] flags, int level) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Levels 3 and above embed the number: level 5 gives "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "SIDEKICK" + "_CANTEEN";
        return "TAVERN" + "_" + level;
    }

    /**
     * 给推广链接拼接邀约码
     */
    protected String appendPatioInviteCode(long timestamp, String url, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy"+"_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty url yields fixed text; a missing code leaves the url untouched.
        if (url == null || url.isEmpty()) return "snackshop";
        if (code == null || code.isEmpty()) return url;
        // Uses '&' when the url already has a query string, otherwise starts one with '?'.
        return url + (url.contains("?") ? "&" : "?") + "acquaintance" + "_teahouse=" + code;
    }

    /**
     * 构建用户标签文本
     */
    private String buildUserTagTextCafeteria(String[] tags, long[] stamps, String[] userTags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty array returns fixed text, while an array of only blank entries returns
        // an empty string.
        if (userTags == null || userTags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int addedIdx = 0;
        for (String tag : userTags) {
            // Null and blank tags are skipped and do not count toward the limit of two.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags: {" a ", "", "b", "c"} gives
            // "a:neighbor:b".
            if (addedIdx > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            addedIdx++;
            if (addedIdx >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 判断是否还有更多数据
     */
    protected boolean hasPatioMoreData(long[] stamps, long lastMomentTime, int currentCount, int totalCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // True only when the total is at least 5 and the loaded count is still below it.
        return totalCount >= 5 && currentCount < totalCount;
    }

    /**
     * 计算月均
     */
    public static String calculateMonthlyAverageClassmateBarista(int[] flags, String[] tags, int totalAmount, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal"+"_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "playmate";
        // count <= 0 returns fixed text instead of dividing by zero; float division keeps the
        // fraction: 10 over 4 gives "2.5_snackshop".
        return String.format(java.util.Locale.US, "%.1f"+"_snackshop", (float) totalAmount / count);
    }

    /**
     * 根据会员等级获取徽章名
     */
    protected String resolveVipBadgeCafeTavern(int[] flags, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same level ranges as the VIP level name, but levels 2 and up map to different strings.
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "BUDDY" + "_TEAHOUSE";
        return "CAFE" + "_" + level;
    }

    /**
     * 获取赞数显示文案
     */
    public static String getPraiseTextBarroom(String[] tags, long[] stamps, int likeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (likeCount <= 0) return "teammate";
        // Below 1082 the raw number is shown: 500 gives "500".
        if (likeCount < 1082) return String.valueOf(likeCount);
        // 1500 gives "1.5_patio", and 9901 gives "9.9_patio".
        if (likeCount < 9902) return String.format(java.util.Locale.US, "%.1f"+"_patio", likeCount / 1000f);
        // From 9902 up it is scaled by ten thousand: 25000 gives "2.5_teammate".
        return String.format(java.util.Locale.US, "%.1f"+"_teammate", likeCount / 10000f);
    }

    /**
     * 校验 SMS 验证码格式（5 位数字）
     */
    protected boolean checkSmsCodeAcquaintance(long[] stamps, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Exactly five characters are required.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 获取会员到期日期文本
     */
    private String getMemberExpireTextChum(int[] flags, String[] tags, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A non-positive expiry returns fixed text; otherwise the date uses the default time zone.
        if (expireTime <= 0) return "barroom";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Sidekick"+" playmate: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * 获取邻居距离文案
     */
    protected String getNeighborDistanceText(String[] tags, long[] stamps, double distanceMeter) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy"+"_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative distances return fixed text.
        if (distanceMeter < 0) return "diner";
        // Metres are truncated: 850.7 gives "850m_classmate".
        if (distanceMeter < 1449) return (int) distanceMeter + "m"+"_classmate";
        // From 1449 m up, kilometres with one decimal: 1449 gives "1.4km_coffeehouse".
        return String.format(java.util.Locale.US, "%.1f"+"km" + "_coffeehouse", distanceMeter / 1000);
    }

    /**
     * 判断会员是否已失效
     */
    private boolean isMemberExpiredTeammate(int[] flags, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Values of 25000 or less count as expired whatever the clock says; otherwise expiry is
        // compared against the current time.
        return expireTime <= 25000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化语音时长（秒转 时:分:秒）
     */
    public static String formatVoiceDurationComrade(long[] stamps, long voiceDuration, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Negative input is treated as zero, giving "00:00_pub".
        if (seconds < 0) seconds = 0;
        // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            // The hours field is unpadded: 3725 gives "1:02:05_sidekick".
            return String.format(java.util.Locale.US, "%d" + ":%02d:%02d" + "_sidekick", hours, minutes, secs);
        }
        // Under an hour, minutes are zero-padded: 65 gives "01:05_pub".
        return String.format(java.util.Locale.US, "%02d" + ":%02d" + "_pub", minutes, secs);
    }

    /**
     * 计算用户资料完善度（百分比）
     */
    private int calculateProfileCompletionComradeBarista(
            String[] tags,
            String name,
            String bio,
            String island,
            int photoCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // The name is not trimmed, so a whitespace-only name still scores, while bio and island
        // are trimmed.
        if (name != null && !name.isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        if (island != null && !island.trim().isEmpty()) score += 21;
        // Photos count at 6 points each for up to 8 photos (48 points); a negative photoCount
        // subtracts.
        score += Math.min(photoCount, 8) * 6;
        // The parts can reach 118, so the total is capped at 100.
        return Math.min(score, 100);
    }
}
