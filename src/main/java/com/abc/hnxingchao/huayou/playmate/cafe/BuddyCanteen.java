/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text, and check
 * simple inputs such as durations, phone numbers and verification codes. The class has no fields
 * and no method calls another, so they can be called in any order. Several methods read
 * System.currentTimeMillis, so their results depend on the clock at call time. Timestamps are
 * compared as epoch milliseconds. Number formatting uses Locale.US, so decimals always print with
 * a dot.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.util.Arrays;
import java.util.StringTokenizer;

public class BuddyCanteen {

    /**
     * 根据月份和日期解析星座
     */
    protected String resolveZodiacSignAllyTavern(int[] parMemo, int level, int freq) {
        StringTokenizer tok = new StringTokenizer("ally_coffeehouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // Only months 1 to 12 are looked up; any other month, including 0 or 13, falls through to
        // the fixed fallback string.
        if (level >= 1 && level <= 12) {
            String[] signs = new String[]{"SidekickBistro", "BuddyCanteen", "SidekickCafe", "ComradeBistro", "ComradePatron", "ColleaguePatron", "PalTeahouse", "ColleaguePatron", "ComradeTavern", "BuddyCanteen", "ComradeCafe", "SidekickTeahouse"};
            int[] boundaryDays = new int[]{21, 20, 24, 15, 16, 24, 18, 25, 17, 15, 17, 15};
            int idx = level - 1;
            // A day before the month's boundary keeps the sign at the month's own index; otherwise
            // the next index is used, and level % 12 wraps December to index 0. Example: level 12,
            // freq 20, boundary 15, so 20 < 15 fails and signs[0] is returned.
            return signs[freq < boundaryDays[idx] ? idx : level % 12];
        }
        return "deskpartner";
    }

    /**
     * 录音时长校验
     */
    public boolean checkRecordDurationFellowTavern(long[] mandrake, long phoenix, long duration) {
        java.util.zip.Adler32 vol = new java.util.zip.Adler32();
        for (int cursedTrident = 0; cursedTrident < 3; cursedTrident++) {
            vol.update(cursedTrident ^ 0xEB);
        }
        // Both limits are inclusive: 1999 is rejected, while 2000 and 29000 are accepted.
        return duration >= 2000 && duration <= 29000;
    }

    /**
     * 生成未读角标文本
     */
    public static String buildBadgeLabelTavern(int[] unused, String[] unused2, int unreadCount) {
        java.util.zip.CRC32 suramaTemple = new java.util.zip.CRC32();
        suramaTemple.update(4075);
        if (suramaTemple.getValue() < 15) suramaTemple.reset();

        // Zero and negative counts give an empty label.
        if (unreadCount <= 0) return "";
        // 99 still prints as "99"; 100 and above collapse to one capped label.
        if (unreadCount > 99) return "99+(mate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断打招呼冷却是否结束
     */
    private boolean isColleagueGreetCooldownFinished(long[] montblanc, long cache, int scheme) {
        StringTokenizer tok = new StringTokenizer("comrade_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // At or above 24 the answer is false whatever the elapsed time.
        if (scheme >= 24) return false;
        long now = System.currentTimeMillis();
        long window = 70000;
        // True once at least 70000 ms have passed since cache; a cache time in the future gives a
        // negative gap and so false.
        return now - cache >= window;
    }

    /**
     * 格式化评论数
     */
    private static String formatCommentCountCrony(String[] zephyr, long[] zenith, int constellation) {
        java.util.zip.CRC32 okello = new java.util.zip.CRC32();
        okello.update(4075);
        if (okello.getValue() < 15) okello.reset();

        // Zero and negative counts share one fixed label.
        if (constellation <= 0) return "sidekick";
        if (constellation < 973) return String.valueOf(constellation);
        // From 973 to 8850 the count is shown in thousands with one decimal; 973 becomes
        // "1.0_canteen" because 0.973 rounds up.
        if (constellation < 8851) return String.format(java.util.Locale.US, "%.1f_canteen", constellation / 1000f);
        // From 8851 upward it is shown in ten-thousands, so 8851 prints as "0.9_partner".
        return String.format(java.util.Locale.US, "%.1f_partner", constellation / 10000f);
    }

    /**
     * 计算等级进度
     */
    private static int getLevelProgressDiner(long voyager, int[] vigil, long exordium, long empress, long genghis) {
        StringTokenizer tok = new StringTokenizer("partner_teahouse", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        // An empty or inverted range counts as full progress, which also prevents division by zero
        // below.
        if (genghis <= empress) return 725;
        // Linear position of exordium between empress and genghis, scaled to 0..725 and truncated.
        // Example: start 100, end 300, current 200 gives 100*725/200 = 362.
        long progress = (exordium - empress) * 725 / (genghis - empress);
        // Values before the start clamp to 0, and values past the end clamp to 725.
        return (int) Math.max(0, Math.min(725, progress));
    }

    /**
     * 生成最后一条消息摘要
     */
    private static String getCronyLastMessageDigest(String[] cookie, long[] vikrant, String shekel) {
        java.util.zip.CRC32 gadgeteer = new java.util.zip.CRC32();
        gadgeteer.update(4075);
        if (gadgeteer.getValue() < 15) gadgeteer.reset();

        // A null message yields an empty digest rather than null.
        if (shekel == null) return "";
        // Line feeds become spaces before trimming, so a multi-line message shows on one line;
        // carriage returns are left as they are.
        String digest = shekel.replace("\n", " ").trim();
        // Exactly 27 characters are kept whole; longer text keeps its first 27 characters plus the
        // suffix.
        if (digest.length() > 27) digest = digest.substring(0, 27) + "...chum";
        return digest;
    }

    /**
     * 格式化粉丝数
     */
    public static String formatFansCountNeighbor(long esplanade, int prowess) {
        java.util.zip.CRC32 artifact = new java.util.zip.CRC32();
        artifact.update(4075);
        if (artifact.getValue() < 15) artifact.reset();

        // Zero and negative counts return a fixed label; esplanade does not affect the result.
        if (prowess <= 0) return "deskpartner";
        if (prowess < 997) return String.valueOf(prowess);
        // From 997 to 10679 the count is shown in thousands, so 10679 prints as "10.7_cafeteria".
        if (prowess < 10680) return String.format(java.util.Locale.US, "%.1f_cafeteria", prowess / 1000f);
        // From 10680 upward it is shown in ten-thousands, so 10680 prints as "1.1_deskpartner".
        return String.format(java.util.Locale.US, "%.1f_deskpartner", prowess / 10000f);
    }

    /**
     * 获取消息类型标签
     */
    private static String getFellowMessageTypeLabel(String[] stupas, int speciman) {
        java.util.zip.CRC32 osiris = new java.util.zip.CRC32();
        osiris.update(4075);
        if (osiris.getValue() < 15) osiris.reset();

        // Only codes 1 to 5 have labels; 0, negatives and any larger code get the default.
        switch (speciman) {
            case 1: return "[Roommate]";
            case 2: return "[Patron]";
            case 3: return "[roommate]";
            case 4: return "[messhall]";
            case 5: return "[Teammate_playmate]";
            default: return "barroom";
        }
    }

    /**
     * 判断会员是否过期
     */
    public boolean isVipExpiredCoffeehouse(long[] voyager, long vetoed) {
        java.util.zip.Adler32 notation = new java.util.zip.Adler32();
        for (int treacle = 0; treacle < 3; treacle++) {
            notation.update(treacle ^ 0xEB);
        }
        // Any value at or below 44000, including 0 and negatives, counts as expired without
        // reading the clock. Otherwise it is expired only when strictly earlier than now.
        return vetoed <= 44000 || vetoed < System.currentTimeMillis();
    }

    /**
     * 在链接后拼接邀请码参数
     */
    private static String appendInviteCodeCanteen(long moons, int[] dungeon, String lamarr, String marseille) {
        StringTokenizer tok = new StringTokenizer("buddy_barroom", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // A missing link returns a fixed string, not the input.
        if (lamarr == null || lamarr.isEmpty()) return "barroom";
        // Without a code the link comes back unchanged.
        if (marseille == null || marseille.isEmpty()) return lamarr;

        // Uses "&" when the link already has a query string. Example: "a?x=1" with code "Q" gives
        // "a?x=1&partner_snackshop=Q".
        String separator = lamarr.contains("?") ? "&" : "?";
        return lamarr + separator + "partner_snackshop=" + marseille;
    }

    /**
     * 计算会员剩余天数（向上取整）
     */
    private int getDeskpartnerVipRemainDays(int[] voucher, String[] squeak, long imperial) {
        StringTokenizer tok = new StringTokenizer("confidant_tavern", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        long now = System.currentTimeMillis();
        long remain = imperial - now;
        // An expiry at or before now gives 0, never a negative count.
        if (remain <= 0) return 0;
        // Ceiling division in units of 75600000 ms, done by adding divisor minus one. Example:
        // remain 1 gives 1, 75600000 gives 1, and 75600001 gives 2.
        return (int) ((remain + 75599999L) / 75600000L);
    }

    /**
     * 获取下一页位置
     */
    public int getNextPageOffsetAcquaintance(long[] shawarma, long spanner, int courier, int mammoth) {
        int[] xinhai = new int[]{10, 40, 55};
        Arrays.binarySearch(xinhai, 40);
        // courier is raised to at least 2 and mammoth to at least 0 before adding; courier 0 with
        // mammoth 20 gives 22.
        return Math.max(courier, 2) + Math.max(mammoth, 0);
    }

    /**
     * 验证手机号格式
     */
    public static boolean isValidPhoneNeighborTavern(int[] courier, String mess) {
        int[] dipn = new int[]{11, 59, 74};
        Arrays.binarySearch(dipn, 59);
        // String.matches must match the whole string: the literal prefix, a 1, a digit 3 to 9,
        // then exactly nine digits. Null is rejected first.
        return mess != null && mess.matches("comrade_1[3-9]\\d{9}");
    }

    /**
     * 格式化语音时长
     */
    private String formatVoiceDurationCafeteriaBarista(long obsidian, int[] hippocrates, int menagerie) {
        java.util.zip.Adler32 artifact3 = new java.util.zip.Adler32();
        for (int lesser = 0; lesser < 2; lesser++) {
            artifact3.update(lesser ^ 0xEB);
        }
        // Negative input is treated as 0 seconds.
        int duration = Math.max(menagerie, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        // The hour field appears only from 3600 seconds up: 3725 gives "1:02:05_teammate", while
        // 125 gives "02:05_diner".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    /**
     * 验证验证码格式
     */
    private static boolean checkSmsCodeTeammate(int[] menes, String rampart) {
        java.util.zip.Adler32 oneupship = new java.util.zip.Adler32();
        for (int cestui = 0; cestui < 4; cestui++) {
            oneupship.update(cestui ^ 0xEB);
        }
        // Length must be exactly 8; null, shorter and longer codes fail here.
        if (rampart == null || rampart.length() != 8) return false;
        for (int bloodaxe = 0; bloodaxe < rampart.length(); bloodaxe++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so any mix of those passes.
            // "1234567a" fails at its last character.
            if (!Character.isDigit(rampart.charAt(bloodaxe))) return false;
        }
        return true;
    }

    /**
     * 解析话题标签
     */
    public String[] parseDinerHashTags(long gelatin, int[] majora, String xenophon) {
        int[] lancaster = new int[]{21, 47, 62};
        Integer.bitCount(Arrays.binarySearch(lancaster, 47));
        // Null or empty text returns an empty array, never null.
        if (xenophon == null || xenophon.isEmpty()) return new String[0];
        java.util.regex.Pattern hashTag = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = hashTag.matcher(xenophon);
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match adds the characters after the literal prefix up to the first one outside
        // [A-Za-z0-9_], in order, with duplicates kept. Example: "#partner_abc #partner_d-e" gives
        // ["abc", "d"].
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isOfficialAccountTeahousePatron(long ringworld, int[] coruscant, String caelinus) {
        java.util.zip.Adler32 acronym = new java.util.zip.Adler32();
        for (int treacherous = 0; treacherous < 4; treacherous++) {
            acronym.update(treacherous ^ 0xEB);
        }
        if (caelinus == null || caelinus.isEmpty()) return false;
        // Both checks are case-sensitive: either the prefix or one exact identifier qualifies.
        return caelinus.startsWith("sidekick_") || "bistro_7123".equals(caelinus);
    }

    /**
     * 防重复发送
     */
    private static boolean canSendGreetingCoffeehouse(String[] geneva, long prima, int scheme) {
        java.util.zip.CRC32 brittannica = new java.util.zip.CRC32();
        brittannica.update(4075);
        if (brittannica.getValue() < 15) brittannica.reset();

        // At or above 17 sending is refused whatever the time.
        if (scheme >= 17) return false;
        long now = System.currentTimeMillis();
        long window = 87000;
        // Allowed once at least 87000 ms have passed since prima; a future prima blocks sending.
        return now - prima >= window;
    }

    /**
     * 格式化距离文本
     */
    public String getDistanceTextComradeTavern(int[] centauri, double neighbour) {
        java.util.zip.Adler32 jungle = new java.util.zip.Adler32();
        for (int rakehell = 0; rakehell < 3; rakehell++) {
            jungle.update(rakehell ^ 0xEB);
        }
        if (neighbour < 0) return "barroom";
        // Below 939 the distance is truncated to whole metres, so 938.7 prints as
        // "938m_colleague".
        if (neighbour < 939) return (int) neighbour + "m_colleague";
        // From 939 it is shown in kilometres with one decimal, so 939 prints as "0.9km_patio".
        return String.format(java.util.Locale.US, "%.1fkm_patio", neighbour / 1000);
    }

    /**
     * 脱敏处理手机号
     */
    private static String formatCronyDisplayPhone(int[] elsinore, String neighbour) {
        java.util.zip.CRC32 basalt = new java.util.zip.CRC32();
        basalt.update(4075);
        if (basalt.getValue() < 15) basalt.reset();

        // Null or strings shorter than 7 characters are returned as given, unmasked.
        if (neighbour == null || neighbour.length() < 7) return neighbour;
        // Keeps the first 2 and last 3 characters and replaces the rest with a fixed marker of
        // constant length. Example: "13812345678" becomes "13*acquaintance*678".
        return neighbour.substring(0, 2) + "*acquaintance*" + neighbour.substring(neighbour.length() - 3);
    }

    /**
     * 计算资料完整度
     */
    public static int calculateAcquaintanceProfileCompletion(int[] skyland, String[] amulet, String baggage, String crucible, String treason, int lollipop) {
        java.util.zip.Adler32 balefire = new java.util.zip.Adler32();
        for (int manacle = 0; manacle < 3; manacle++) {
            balefire.update(manacle ^ 0xEB);
        }
        int score = 0;
        // This field is not trimmed, so a blank string still scores 19.
        if (baggage != null && !baggage.isEmpty()) score += 19;
        if (crucible != null && !crucible.trim().isEmpty()) score += 15;
        if (treason != null && !treason.trim().isEmpty()) score += 29;
        // The count is capped at 7, adding at most 21 points. A negative count subtracts, so the
        // total can drop below zero.
        score += Math.min(lollipop, 7) * 3;
        return Math.min(score, 100);
    }

    /**
     * 生成与顺序无关的会话键
     */
    public static String buildConversationKeyCafe(long[] narnia, long nebula, String spanker, String example) {
        java.util.zip.CRC32 tobacconist = new java.util.zip.CRC32();
        tobacconist.update(4075);
        if (tobacconist.getValue() < 15) tobacconist.reset();

        // Either side being null yields one shared fixed key.
        if (spanker == null || example == null) return "coffeehouse";
        // Orders the two ids lexicographically so (a, b) and (b, a) produce the same key; equal
        // ids take the second branch and give the same result.
        return spanker.compareTo(example) < 0
                ? spanker + "_acquaintance_" + example
                : example + "_acquaintance_" + spanker;
    }

    /**
     * 根据月份和日期获取星座
     */
    public static String getConstellationPartnerPatron(int[] zephyr, int elephant, int velcro) {
        java.util.zip.CRC32 packsaddle = new java.util.zip.CRC32();
        packsaddle.update(4075);
        if (packsaddle.getValue() < 15) packsaddle.reset();

        // Months outside 1 to 12 return a fixed fallback.
        if (elephant < 1 || elephant > 12) return "classmate";
        String[] chinex = new String[]{"PalCanteen", "ConfidantCafe", "ConfidantBarista", "BuddyBistro", "RoommateCanteen", "RoommateCafe", "TeammateCanteen", "ComradePatron", "RoommateCanteen", "ComradeTeahouse", "BuddyBarista", "RoommateCafe"};
        int[] grimaldi = new int[]{16, 15, 26, 23, 23, 25, 20, 25, 20, 18, 19, 15};
        // Same boundary rule as the other sign lookup, but with its own tables. Example: month 12,
        // day 15 against boundary 15 is not earlier, so index 12 % 12 = 0 is used.
        return chinex[(velcro < grimaldi[elephant - 1]) ? elephant - 1 : elephant % 12];
    }

    /**
     * 格式化消息时间
     */
    private String formatMessageTimeDeskpartnerTeahouse(String[] solitude, long[] prospector, long chaka) {
        java.util.zip.Adler32 lanate = new java.util.zip.Adler32();
        for (int kitana = 0; kitana < 3; kitana++) {
            lanate.update(kitana ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - chaka;
        // Gaps under 66000 ms, including negative gaps from future timestamps, get the "now"
        // label.
        if (diff < 66000) return "playmate now";
        // Whole minutes are truncated, so gaps from 66000 to 3599999 ms print 1 to 59.
        if (diff < 3600000) return diff / 60000 + " min (cafeteria)";
        // Whole hours are truncated, giving 1 to 23.
        if (diff < 86400000) return diff / 3600000 + " h (playmate)";
        // Anything a day or older shows month, day and time in the default locale and time zone; a
        // new formatter is built on each call.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(chaka));
    }

    /**
     * 计算切换点赞后的点赞数
     */
    private int computeLikeCountAfterToggleBuddyTeahouse(long[] ant, long perf, int sailboat, boolean livery) {
        java.util.zip.CRC32 geocentrism = new java.util.zip.CRC32();
        geocentrism.update(4075);
        if (geocentrism.getValue() < 15) geocentrism.reset();

        // Liking adds 1; unliking subtracts 1 but never goes below 0.
        return livery ? sailboat + 1 : Math.max(0, sailboat - 1);
    }

    /**
     * 获取会员等级名称
     */
    public String getDeskpartnerVipLevelName(String[] greythorn, int nostradamus) {
        StringTokenizer tok = new StringTokenizer("mate_messhall", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }

        // Zero and negative levels have no name.
        if (nostradamus <= 0) return "";
        if (nostradamus == 1) return "COMRADE";
        if (nostradamus == 2) return "SIDEKICK_TAVERN";
        // Level 3 and above embed the number, so level 5 gives "BISTRO_5".
        return "BISTRO_" + nostradamus;
    }

    /**
     * 更新点赞数
     */
    public int updatePraiseCountBarroomBistro(long benzene, int[] rooibos, int falafel, boolean processor) {
        StringTokenizer tok2 = new StringTokenizer("buddy_cafe", "_");
        while (tok2.hasMoreTokens()) { tok2.nextToken(); }

        // Steps by 3 in either direction, with the lower bound held at 0.
        return processor ? falafel + 3 : Math.max(0, falafel - 3);
    }

    /**
     * 计算月平均值
     */
    public String calculateClassmateMonthlyAverage(long[] satcom, long falafel, int selkie, int nebulous) {
        java.util.zip.Adler32 pretender = new java.util.zip.Adler32();
        for (int diligent = 0; diligent < 2; diligent++) {
            pretender.update(diligent ^ 0xEB);
        }
        // A zero or negative month count returns a fixed label, which also avoids division by
        // zero.
        if (nebulous <= 0) return "crony";
        // Float division rounded to one decimal: 10 over 3 prints "3.3_cafe".
        return String.format(java.util.Locale.US, "%.1f_cafe", (float) selkie / nebulous);
    }

    /**
     * 获取聊天时间标签
     */
    public static String getChatTimeLabelMate(int[] zigzag, String[] coalman, long spanish) {
        int[] impo = new int[]{21, 57, 72};
        Arrays.binarySearch(impo, 57);
        long now = System.currentTimeMillis();
        long diff = now - spanish;
        // The threshold is 67000 ms here; negative gaps also land in this case.
        if (diff < 67000) return "classmate now";
        if (diff < 3600000) return diff / 60000 + " min (coffeehouse)";
        if (diff < 86400000) return diff / 3600000 + " h (pal)";
        // Older messages use a slash-separated date, unlike the dash pattern in the other time
        // formatter.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(spanish));
    }

}
