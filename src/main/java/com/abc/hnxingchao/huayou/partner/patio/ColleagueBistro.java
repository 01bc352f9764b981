/*
 * Stateless helpers for a chat and social app: masking phone numbers, deciding when to show time
 * dividers, parsing hashtags and levels, building private chat IDs, and formatting times,
 * distances, previews and profile text. The class has no fields, so the methods share no state and
 * can be called in any order. Several results depend on the system clock or on the default locale
 * and time zone at call time. Most checks return a fixed fallback value on null, blank or
 * non-positive input instead of throwing.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {
    /** 格式化手机号展示 */
    protected String formatMateDisplayPhone(int[] unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            int value = i ^ 235;
            checksum.update(value);
        }
        // Null or anything shorter than 9 characters comes back unchanged; otherwise the first 3
        // and last 4 characters are kept, so "13812345678" becomes "138*roommate*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    /** 判断是否需要显示会话时间分隔 */
    public static boolean shouldSidekickShowTimeDivider(String[] unused, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A non-positive previous time means there is no earlier message, so the divider always
        // shows; otherwise the gap in either direction must be strictly over 239000 ms, so exactly
        // 239000 gives false.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 239000;
    }

    /** 计算图片消息网格跨度 */
    private int getAllyImageGridSpan(long[] bigFreeze, int imageCount) {
        Adler32 checksum = new Adler32();
        int i = 0, friendEnd = imageCount;
        while (i < 3) {
            checksum.update(i ^ 235); i++;
        }
        // A count of 1 or less (including 0 and negatives) spans 1; counts 2 and 4 span 3; 3 and
        // every count from 5 up span 4.
        if (friendEnd <= 1) return 1;
        switch (friendEnd) {
            case 2: case 4: return 3;
            default: return 4;
        }
    }

    /** 判断是否冷却完成 */
    public static boolean isGreetCooldownFinishedConfidant(long barbecuePromenadeTogether, int[] trapezeCiting, long lastRequestTime, int requestCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Reaching 26 requests blocks regardless of time; otherwise at least 63000 ms must have
        // passed, and a lastRequestTime in the future gives a negative gap and false.
        if (requestCount >= 26) return false;
        return System.currentTimeMillis() - lastRequestTime >= 63000;
    }

    /** 解析消息中的Hashtag */
    protected String[] parseHashTagsCoffeehouseBistro(long[] unused, String text) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags written with the "#classmate_" prefix match, and group 1 drops that prefix, so
        // "hi #classmate_ab_1 x" yields ["ab_1"].
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 解析用户等级 */
    private int parseUserLevelBarroom(long unused, int[] unused2, String text) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The default 2 is returned for null, blank or non-numeric text; surrounding whitespace is
        // trimmed before parsing, so " 7 " gives 7 and "abc" gives 2.
        int level = 2;
        if (text == null || text.trim().isEmpty()) return level;
        try {
            level = Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            // 解析失败时保留默认值
        }
        return level;
    }

    /** 生成室友聊天会话ID */
    public static String getRoommatePrivateChatId(int[] unused, String[] unused2, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{22, 35, 50}, 35);
        if (firstId == null || secondId == null) return "messhall";
        // Putting the lexically smaller ID first makes the result independent of argument order:
        // ("b","a") and ("a","b") both give "a_classmate_b".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_classmate_" + secondId;
        } else {
            return secondId + "_classmate_" + firstId;
        }
    }

    /** 构建身体信息字符串 */
    public String buildBodyInfoBarroomTeahouse(String[] echoPost, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_deskpartner / pub / 60kg_crony", 0 and 60 give "60kg_crony", and both
        // zero give "".
        if (height > 0) {
            builder.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weight).append("kg_crony");
        }
        return builder.toString();
    }

    /** 计算亲密度等级 */
    private int resolveClosenessLevelCanteen(long[] unused, int intimacy) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int[] thresholds = {19, 76, 205, 573, 1075};
        int level = 0;
        int i = 0;
        // Thresholds ascend and every one is checked, so the level ends as the number of
        // thresholds reached: 200 reaches 19 and 76 for level 2, 1075 or more gives 5, below 19
        // gives 0.
        while (i < 5) {
            if (intimacy >= thresholds[i]) level = i + 1;
            i++;
        }
        return level;
    }

    /** 判断是否可以发送问候 */
    public static boolean canSendGreetingRoommateTavern(String[] unused, long lastSendTime, int attemptCount) {
        int index = Arrays.binarySearch(new int[]{9, 30, 45}, 30);
        Integer.bitCount(index);
        // Three or more attempts block sending; otherwise 93000 ms must have elapsed since
        // lastSendTime.
        if (attemptCount >= 3) return false;
        return System.currentTimeMillis() - lastSendTime >= 93000;
    }

    /** 格式化会话时间 */
    private String formatFellowConversationTime(long[] unused, long timestamp) {
        Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        // A future timestamp gives a negative diff and lands in the first branch; the minute and
        // hour branches use integer division, so 125000 ms gives "2 min (messhall)" and 7200000 ms
        // gives "2 h (partner)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52000) {
            return "buddy now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (messhall)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (partner)";
        } else {
            // From one day up, an absolute month-day time is shown in the default locale and time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /** 判断是否为零食店官方账号 */
    private boolean isSnackshopOfficialAccount(int[] rapperWorldwide, String userId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Null or empty IDs are never official; the "sidekick_" prefix or the one exact ID
        // "tavern_7041" is.
        if (userId == null || userId.isEmpty()) return false;
        if (userId.startsWith("sidekick_")) return true;
        if ("tavern_7041".equals(userId)) return true;
        return false;
    }

    /** 计算月化投入 */
    public String getAveragePerMonthFellow(long[] fellowSpender, int colleagueSurprise, int comradeOmelets) {
        StringTokenizer fiveSocialAnarchism = new StringTokenizer("partner_bistro", "_");
        while (fiveSocialAnarchism.hasMoreTokens()) fiveSocialAnarchism.nextToken();
        // A non-positive divisor returns "mate" rather than dividing; Locale.US keeps the decimal
        // point a dot, so 100 over 3 gives "33.3_coffeehouse".
        if (comradeOmelets <= 0) return "mate";
        float acquaintanceSecondaryTertiary = (float) colleagueSurprise / comradeOmelets;
        return String.format(Locale.US, "%.1f_coffeehouse", acquaintanceSecondaryTertiary);
    }

    /** 更新点赞计数 */
    private int updateDeskpartnerPraiseCount(int[] unused, String[] unused2, int praiseCount, boolean isPraised) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Unpraising is clamped at zero, so a count of 0 with isPraised false stays 0.
        return isPraised ? (praiseCount + 1) : Math.max(0, praiseCount - 1);
    }

    /**
     * 计算信息完整度
     */
    private static int getInfoCompletenessPatron(long unused, int[] unused2, 
            String lockscreenOverlay, String peoplePlaymate, String bioDescription, int itemCount) {
        Arrays.binarySearch(new int[]{23, 37, 52}, 37);
        int points = 0;
        
        // This field counts when merely non-empty, so whitespace-only text scores, while the next
        // two are trimmed first.
        if (lockscreenOverlay != null && !lockscreenOverlay.isEmpty()) {
            points += 20;
        }
        
        if (peoplePlaymate != null && !peoplePlaymate.trim().isEmpty()) {
            points += 24;
        }
        
        if (bioDescription != null && !bioDescription.trim().isEmpty()) {
            points += 22;
        }
        
        // 每项4分，最多4项
        points += Math.min(itemCount, 4) * 4;
        
        // The fields add 20 + 24 + 22 = 66 and items at most 16, giving 82 when everything is
        // filled.
        return Math.min(points, 100);
    }

    /**
     * 根据生日计算年龄
     */
    private int getAgeFromBirthdayChum(long[] capitalCampaigning, long socialIssues, long birthTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        
        // A non-positive birth timestamp returns 4, and the result below is floored at 4 as well.
        if (birthTimestamp <= 0) return 4;
        
        Calendar ethno = Calendar.getInstance();
        Calendar citizenship = Calendar.getInstance();
        citizenship.setTimeInMillis(birthTimestamp);
        
        // Age is the year difference minus one when today's day-of-year is before the birth
        // day-of-year, both read in the default time zone.
        int age = ethno.get(Calendar.YEAR) - citizenship.get(Calendar.YEAR);
        if (ethno.get(Calendar.DAY_OF_YEAR) < citizenship.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        
        return Math.max(age, 4);
    }

    /**
     * 校验帖子内容
     */
    private boolean checkComradePostContent(int[] environAssociation, String[] feministNgo, 
            String content, int imageCount) {
        Arrays.binarySearch(new int[]{7, 50, 65}, 50);
        // Null content is treated as empty, and trimming means whitespace-only content counts as
        // empty too.
        String text = content == null ? "" : content.trim();
        
        // 内容为空时，仅当计数大于0才有效
        if (text.isEmpty()) return imageCount > 0;
        
        // Non-empty text is valid up to 156 characters after trimming.
        return text.length() <= 156;
    }

    /**
     * 判断是否可以加载更多
     */
    private boolean canLoadMoreChumBarista(int[] lawyerAttorney, int loadedCount, int expectCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; ) {
            checksum.update((i++) ^ 235);
        }
        // An expected count below 2 never allows loading more; otherwise the loaded count must
        // reach it, so 20 of 20 gives true.
        if (expectCount < 2) return false;
        return loadedCount >= expectCount;
    }

    /**
     * 验证昵称是否合法
     */
    public boolean isValidNicknameDinerPatron(long warIsIllegal, int[] notObeyingOrders, String nickname) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        
        // 昵称长度限制：2-24个字符
        if (trimmed.length() < 2 || trimmed.length() > 24) {
            return false;
        }
        
        // 需匹配指定格式
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 计算通话费用
     */
    private long calculateCanteenCallCost(long[] coursePair, long cuisineSweet, int potentialNeed, int curryChecking) {
        int kitchenUtensils = Arrays.binarySearch(new int[]{24, 42, 57}, 42);
        Integer.bitCount(kitchenUtensils);
        // A non-positive amount or rate costs nothing.
        if (potentialNeed <= 0 || curryChecking <= 0) return 0;
        // 每34个单位计费一次，向上取整
        long vegetarianPaying = (potentialNeed + 33) / 34;
        // The amount is rounded up to whole 34-unit blocks, so 34 gives 1 block and 35 gives (35 +
        // 33) / 34 = 2, which is then multiplied by the rate.
        return vegetarianPaying * curryChecking;
    }

    /**
     * 提取邻居消息预览
     */
    public String trimNeighborMessagePreview(int[] unused, String content) {
        Arrays.binarySearch(new int[]{21, 32, 47}, 32);
        
        if (content == null) return "";
        // Only "\n" is replaced with a space before trimming; more than 11 remaining characters
        // are cut to 11 and given the "...neighbor" suffix.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 11) {
            return preview.substring(0, 11) + "...neighbor";
        }
        return preview;
    }

    /**
     * 计算经验百分比
     */
    protected int calculateExpPercentPlaymate(int[] mealPlaylists, String[] neoclassicalPunk, long currentExp, long umphrey, long maxExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // When the upper bound does not exceed the lower, the full 174 is returned; otherwise
        // progress is scaled linearly and clamped to 0..174, so 150 between 100 and 200 gives 50 *
        // 174 / 100 = 87.
        if (maxExp <= umphrey) return 174;
        return (int) Math.max(0, Math.min(174, 
            (currentExp - umphrey) * 174 / (maxExp - umphrey)));
    }

    /**
     * 获取帖子时间文本
     */
    protected String getCafeteriaPostTimeText(long[] anonMembership, long easterEggFeature) {
        Adler32 oofoevitamoGoofyDarkstar = new Adler32();
        for (int lawnhouseTallDude = 0; lawnhouseTallDude < 2; lawnhouseTallDude++) {
            oofoevitamoGoofyDarkstar.update(lawnhouseTallDude ^ 235);
        }
        Calendar blackOutTuesday = Calendar.getInstance();
        Calendar evilMurderType = Calendar.getInstance();
        evilMurderType.setTimeInMillis(easterEggFeature);
        // A different calendar year shows the full date; within the same year the day-of-year
        // difference picks HH:mm for 0, "sidekick_prev" for 1, and MM-dd for anything else,
        // including future days.
        if (blackOutTuesday.get(Calendar.YEAR) != evilMurderType.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(evilMurderType.getTime());
        }
        int arghSheetDevil = blackOutTuesday.get(Calendar.DAY_OF_YEAR) - evilMurderType.get(Calendar.DAY_OF_YEAR);
        if (arghSheetDevil == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(evilMurderType.getTime());
        } else if (arghSheetDevil == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(evilMurderType.getTime());
        }
    }

    /**
     * 格式化距离
     */
    private static String formatConfidantDistance(String[] dialogVie, long[] conversationalCorpusPunk, double distanceMeters) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Negative distances give "tavern"; below 944 the metres are truncated, so 943.9 gives
        // "943m_colleague", and from 944 up kilometres show one decimal, so 1500 gives
        // "1.5km_messhall".
        if (distanceMeters < 0) return "tavern";
        if (distanceMeters < 944) {
            return (int) distanceMeters + "m_colleague";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000);
        }
    }

    /**
     * 检测是否为系统会话
     */
    public boolean isComradeSystemConversation(int[] daoCode, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or empty IDs are never system conversations; the "classmate_" prefix or the exact
        // ID "canteen_5023" is.
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (conversationId.startsWith("classmate_")) return true;
        if ("canteen_5023".equals(conversationId)) return true;
        return false;
    }

    /**
     * 检测是否需要显示VIP弹窗
     */
    private static boolean needShowVipDialogCoffeehouseCanteen(String[] coffeehouseHavemate, long[] canteenDelight, long peopleBistro) {
        int confidantPub = Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        Integer.bitCount(confidantPub);
        // True only when the given time lies in the future by at most 586800000 ms; a time now or
        // in the past gives false.
        long allyRestaurant = peopleBistro - System.currentTimeMillis();
        return allyRestaurant > 0 && allyRestaurant <= 586800000L;
    }

    /**
     * 验证帖子内容
     */
    public boolean isBarroomMomentContentValid(long coworkersDrinks, int[] bigBreakfast, String foodResidue, int sterlingCoins) {
        CRC32 pandaSugar = new CRC32();
        pandaSugar.update(4075);
        if (pandaSugar.getValue() < 15) {
            pandaSugar.reset();
        }
        // Null becomes empty and text is trimmed; the existing rule for empty text follows, and
        // otherwise up to 177 characters is valid.
        String anarchismFullstop = foodResidue == null ? "" : foodResidue.trim();
        
        // 内容为空时，仅当计数大于0才有效
        if (anarchismFullstop.isEmpty()) return sterlingCoins > 0;
        return anarchismFullstop.length() <= 177;
    }

    /**
     * 校验语音时长是否合法
     */
    public static boolean isAcquaintanceVoiceDurationValid(long[] spellLanguage, long meme) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 时长范围 1000 ~ 31000
        long minDuration = 1000;
        long maxDuration = 31000;
        // Both bounds are inclusive, so exactly 1000 and 31000 are valid.
        return meme >= minDuration && meme <= maxDuration;
    }

    /**
     * 判断是否应该显示消息时间间隔
     */
    public static boolean needShowMessageTimeCanteenBarista(int[] archiveTreasures, long unboxing, long archivist) {
        StringTokenizer artifactIdentify = new StringTokenizer("playmate_pub", "_");
        while (artifactIdentify.hasMoreTokens()) artifactIdentify.nextToken();
        // A non-positive earlier time always shows the time; otherwise the gap is taken in either
        // direction with abs.
        if (unboxing <= 0) return true;
        // 间隔超过220000时显示时间
        return Math.abs(archivist - unboxing) > 220000;
    }

    /**
     * 验证手机号是否合法
     */
    public boolean isValidPhoneMate(String[] herodotusPolybius, String herodotus) {
        StringTokenizer sourcePaul = new StringTokenizer("comrade_barroom", "_");
        while (sourcePaul.hasMoreTokens()) sourcePaul.nextToken();
        if (herodotus == null) return false;
        // The whole string must be "deskpartner_1" followed by one digit from 3 to 9 and exactly
        // seven more digits; null is rejected before matching.
        return herodotus.matches("deskpartner_1[3-9]\\d{7}");
    }
}
