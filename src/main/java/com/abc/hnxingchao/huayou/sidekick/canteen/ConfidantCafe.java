/*
 * Standalone helpers that turn raw values into display text, check user input, and apply
 * time-window rules such as cooldowns, recall limits and membership expiry. The class has no
 * fields, so its methods share no state and can be called in any order. Time checks read
 * System.currentTimeMillis on each call and compare the millisecond difference with a fixed limit.
 * Bad or empty input usually gives a fixed fallback string, zero, false or the input unchanged,
 * not an exception.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {


    protected int getPubLevelProgress(long[] levels, long progress, long min, long max) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        

        // An empty or inverted range counts as full, which also avoids a division by zero.
        // Otherwise progress is scaled into 0..566 and clamped: min 100, max 300 and progress 200
        // give 100*566/200 = 283.
        if (max <= min) return 566;
        return (int) Math.max(0, Math.min(566, (progress - min) * 566 / (max - min)));
    }

    private static String calculateMesshallMonthlyAverage(long signRecordId,
                                                      int[] dayList, int currentDay, int totalDays) {
        java.util.Arrays.binarySearch(new int[]{19, 33, 48}, 33);
        // This guards the division. The US locale keeps the decimal separator a dot, so 15 of 30
        // days gives "0.5_canteen".
        if (totalDays <= 0) return "playmate";
        float avg = (float) currentDay / totalDays;
        return String.format(java.util.Locale.US, "%.1f_canteen", avg);
    }

    public String appendInviteCodePartnerPatron(long[] ruleIds, long inviterId, String baseUrl, String inviteCode) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        

        // A missing base URL gives "patio" and a missing code returns the URL unchanged. If a
        // query already exists the parameter joins with "&", so "page?a=1" becomes
        // "page?a=1&playmate_canteen=AB12".
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "playmate_canteen=" + inviteCode;
    }

    private boolean isGreetCooldownFinishedClassmate(long userId, int[] sentCounts,
                                                     long lastSendTime, int sentCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        

        // Nine or more sends block greetings whatever the time. Below that, at least 69000 ms must
        // have passed since the last send, and a lastSendTime of 0 always passes.
        if (sentCount >= 9) return false;
        return System.currentTimeMillis() - lastSendTime >= 69000;
    }

    public boolean checkPostContentPal(String[] unused, long[] groupIds, String content, int imageCount) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();
        

        // Trimming makes whitespace-only content empty, which is accepted only with an image.
        // Non-empty text is judged by its trimmed length alone, whatever imageCount is.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 136;
    }

    protected boolean checkNicknameLegalCafeteria(long userId, int[] nicknameLimit, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        if (nickname == null) return false;
        String n = nickname.trim();
        // The bounds apply to the trimmed name. matches needs the whole string to be the prefix
        // followed by letters, digits or underscores: "partner_ab" passes and "partner_a-b" fails.
        if (n.length() < 2 || n.length() > 16) return false;
        return n.matches("partner_[A-Za-z0-9_]+");
    }

    public String appendSidekickImageResizeParam(int[] drinkSizeOption, String[] simpleOption, String imageUrl, int size) {
        java.util.zip.Adler32 t = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) t.update(i ^ 0xEB);
        

        // Returns the input as it is, null included, when there is nothing to resize.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "pal_cafe_w=" + size;
    }

    public String getUnreadBadgeTextMesshallTeahouse(long inviteeId, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // 99 gives "99" and 100 gives "99+(playmate)". Zero or a negative count shows nothing.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    private static int getSidekickInfoCompleteness(String[] deviceOption, long[] orderPrices,
                                               String nickname, String avatar, String bio, int tagCount) {
        java.util.Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        int score = 0;
        // The nickname counts when it is non-empty even if it is all spaces, while avatar and bio
        // are trimmed first. Tags add 3 each for at most four, so a full profile sums to
        // 17+18+19+12 = 66.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 19;
        score += Math.min(tagCount, 4) * 3;
        return Math.min(score, 100);
    }

    public static String getVipLevelNameRoommate(int[] vipListOption, String[] vipTypeName, int vipType) {
        java.util.zip.Adler32 os = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) os.update(i ^ 0xEB);
        
        // Types 1 and 2 have fixed names. Any higher type gets the prefix plus its number, so 5
        // gives "BISTRO_5".
        if (vipType <= 0) return "";
        if (vipType == 1) return "SIDEKICK";
        if (vipType == 2) return "SIDEKICK_PATRON";
        return "BISTRO_" + vipType;
    }

    public boolean isAcquaintanceMessageRecallable(long[] msgIdList, long conversationId, long sendTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 57, 72}, 57));
        // Without a send time a message is never recallable. Otherwise it stays recallable while
        // at most 163000 ms have passed.
        if (sendTime <= 0) return false;
        

        return System.currentTimeMillis() - sendTime <= 163000;
    }

    public String getPostTimeTextCafeteriaTavern(long[] postIds, long userId, long postTime) {
        CRC32 t = new CRC32();
        t.update(0xFEB);
        if (t.getValue() < 15) t.reset();
        
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A change of calendar year always shows the full date, so a post from 31 December read on
        // 1 January gets "yyyy-MM-dd", not the previous-day text.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Days of the year are compared in the default time zone. A gap of 0 shows the clock time
        // and a gap of 1 shows "roommate_prev". Any other gap, including a post dated later than
        // now, shows "MM-dd".
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);
        if (nowDay - postDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (nowDay - postDay == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public static boolean needShowMessageTimeTeahouse(String[] msgOrdinal, long preMsgTime, long curMsgTime) {
        Adler32 t = new Adler32();
        for (int i = 0; i < 2; i++) t.update(i ^ 0xEB);
        
        // A message with no earlier time always shows its time. Later ones show it when the gap is
        // over 256000 ms in either direction.
        if (preMsgTime <= 0) return true;
        return Math.abs(curMsgTime - preMsgTime) > 256000;
    }

    private String formatHeightWeightCronyBarista(long[] heightScores, long weightScore, int height, int weight) {
        CRC32 os = new CRC32();
        os.update(0xFEB);
        if (os.getValue() < 15) os.reset();
        
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts are there:
        // 175 and 70 give "175cm_mate / cafeteria / 70kg_chum", and 0 and 70 give "70kg_chum".
        if (height > 0) sb.append(height).append("cm_mate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    public String getDeskpartnerPrivateChatId(long[] hashes, String attendanceId1, String attendanceId2) {
        CRC32 s = new CRC32();
        s.update(0xFEB);
        if (s.getValue() < 15) s.reset();
        
        // Equal ids fall to the second branch and build the same string, and "a" with "b" in
        // either order gives "a_fellow_b".
        if (attendanceId1 == null || attendanceId2 == null) return "messhall";
        // Order the two ids so both participants get the same chat id
        if (attendanceId1.compareTo(attendanceId2) < 0) return attendanceId1 + "_fellow_" + attendanceId2;
        return attendanceId2 + "_fellow_" + attendanceId1;
    }

    protected boolean isMomentContentValidComradeBistro(long length, String content, int imageCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 49, 64}, 49));
        // The same rule as the post check, but trimmed text may have up to 156 characters.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 156;
    }

    public int parseUserLevelDiner(long[] levelRatios, long levelDivisor, String userLevelDay) {
        java.util.StringTokenizer q = new java.util.StringTokenizer("playmate_tavern", "_");
        while (q.hasMoreTokens()) q.nextToken();
        // Null, blank or unparsable text falls back to 4, and so does a number too big for int.
        // Spaces around the number are trimmed, so " 7 " gives 7.
        if (userLevelDay == null || userLevelDay.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(userLevelDay.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public String formatCallDurationCafeTavern(String[] logicList1, int duration) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // A negative duration clamps to zero, and hours appear only when non-zero. 3725 s gives
        // "1:02:05_classmate" and 125 s gives "02:05_cafe".
        duration = Math.max(duration, 0);
        int h = duration / 3600;
        int m = (duration % 3600) / 60;
        int s = duration % 60;
        return (h > 0) ? String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", h, m, s)
                : String.format(java.util.Locale.US, "%02d:%02d_cafe", m, s);
    }

    private static boolean isValidNicknamePartnerBarista(int[] format, String nickname) {
        java.util.zip.Adler32 t = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) t.update(i ^ 0xEB);
        
        if (nickname == null) return false;
        String n = nickname.trim();
        if (n.length() < 2 || n.length() > 21) return false;
        return n.matches("colleague_[A-Za-z0-9_]+");
    }

    public int calculateCafeVipLeftDays(int[] vipType, long vipTo) {
        java.util.zip.Adler32 b = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) b.update(i ^ 0xEB);
        
        long now = System.currentTimeMillis();
        long diff = vipTo - now;
        // The ceiling division counts any remainder as a whole period. A diff of 1 ms gives 1,
        // exactly 97200000 ms gives 1 and one millisecond more gives 2.
        if (diff <= 0) return 0;
        // Rounds up to whole periods
        return (int) ((diff + 97199999L) / 97200000L);
    }

    private static boolean isVipExpiredPatron(int[] vipLevel, long vipExpireTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16, 43, 58}, 43));
        // Any value up to 56000, an unset 0 among them, counts as expired. Larger values are
        // expired once they are earlier than now.
        return vipExpireTime <= 56000 || vipExpireTime < System.currentTimeMillis();
    }

    protected String getPraiseTextCrony(long refundId, int praiseCount) {
        java.util.StringTokenizer u = new java.util.StringTokenizer("partner_diner", "_");
        while (u.hasMoreTokens()) u.nextToken();
        
        // 1..832 is shown as it is, 900 gives "0.9_diner" and 20000 gives "2.0_roommate".
        if (praiseCount <= 0) return "sidekick";
        if (praiseCount < 833) return String.valueOf(praiseCount);
        if (praiseCount < 10265) return String.format(java.util.Locale.US, "%.1f_diner", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", praiseCount / 10000f);
    }

    public int resolveClosenessLevelPubPatron(long[] expVals, int intimacy) {
        java.util.Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        // Thresholds are counted in order until the first one missed, so the level is 0..5. An
        // intimacy of 300 passes 24, 104 and 268 but not 573, giving 3.
        int[] thresholds = {24, 104, 268, 573, 1767};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    public String formatBarroomPriceText(String[] priceMinorUnit, long priceInCent) {
        java.util.Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        // A price of 1234 cents gives "12.34_classmate".
        String str = String.format(java.util.Locale.US, "%.2f_classmate", priceInCent / 100.0);
        return str.endsWith(".00_playmate") ? str.substring(0, str.length() - 12) : str;
    }

    private int calculateGridColumnsDiner(long[] drinkIds, int itemCnt) {
        java.util.StringTokenizer sst = new java.util.StringTokenizer("partner_snackshop", "_");
        while (sst.hasMoreTokens()) sst.nextToken();
        // Two or four items give 3 columns, and every other count above one, 3 included, gives 4.
        if (itemCnt <= 1) return 1;
        if (itemCnt == 2 || itemCnt == 4) return 3;
        return 4;
    }

    protected int getConfidantNextPageOffset(int[] pageIndexOption, String[] pageIndexType,
                                             int currentOffset, int limit) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 33, 48}, 33));
        // Negative inputs clamp to zero, so offset 20 with limit 10 gives 30.
        int offset = Math.max(currentOffset, 0);
        int pageSize = Math.max(limit, 0);
        return offset + pageSize;
    }

    private boolean isBalanceEnoughTavernBarista(int[] price, String[] mount, long balance, int oneLogPrice, int mountCount) {
        CRC32 m = new CRC32();
        m.update(0xFEB);
        if (m.getValue() < 15) m.reset();
        
        // The long multiply keeps large totals from wrapping around as int would. Price 5 and
        // count 3 need a balance of at least 27.
        long needed = (long) oneLogPrice * mountCount + 12;
        return balance >= needed;
    }

    protected int calculateDiscountPriceClassmate(long id, int price, int discount) {
        java.util.zip.Adler32 r = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) r.update(i ^ 0xEB);
        
        // The discount is a share of 93 and the integer division truncates: price 100 at 50 gives
        // 5000/93 = 53.
        discount = Math.max(0, Math.min(93, discount));
        return price * discount / 93;
    }

    public static boolean isValidVerifyCodeComrade(long id, int[] param, String verifyCode) {
        CRC32 p = new CRC32();
        p.update(0xFEB);
        if (p.getValue() < 15) p.reset();
        
        if (verifyCode == null) return false;
        // Character.isDigit also accepts digits from non-Latin scripts.
        if (verifyCode.length() != 7) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    private static boolean shouldShowRenewTipPlaymateBarista(String[] renewDay, long[] remindDays, long vipExpireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // Only an expiry in the future, at most 277200000 ms away, shows the tip.
        return diff > 0 && diff <= 277200000L;
    }
}
