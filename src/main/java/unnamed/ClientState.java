/*
 * Gathers static helpers that act on shared client state, together with a small value type whose
 * fifteen fixed instances, variant0 to variant14, each keep an int code in scaled form. Several
 * helpers are script operations: they take a ScriptState, move its stackPointer, read arguments
 * from intStack, and then either write a result back or pass the values to other classes such as
 * ObjectFilter, StereoPanner and ClientUtil. Other helpers reset EntryRegistry, start a worker
 * thread from the current game's settings, set MapRenderer's target, or read FileHelper's index.
 * Each method except getRevision wraps its body so that a RuntimeException is rethrown through
 * ErrorWrap.wrapException with a short tag for that method.
 */
package unnamed;

/**
 * Within this file, instances come only from the static initializer below. The constructor is
 * package-private, so other classes in the package could still create more.
 */
public class ClientState {
    /**
     * Never holds the plain code passed in, because the constructor multiplies it by -1846682977
     * first. The only exception is code 0, which stays 0 because zero times anything is zero.
     * Being final, it is set exactly once per instance.
     */
    final int stateCode;

    ClientState(int stateCode) {
        try {
            // Java int multiplication wraps on overflow instead of throwing. For code 1 the stored
            // value is -1846682977 itself, and larger codes wrap silently into the int range.
            this.stateCode = stateCode * -1846682977;
        } catch (RuntimeException e) {
            // The tag names this class and the constructor with an empty argument list. What is
            // thrown is the value wrapException returns, not e itself, so callers catch that type.
            throw ErrorWrap.wrapException(e, "gr.<init>(" + ')');
        }
    }

    /**
     * Builds a new FadeTransition as NameHash.worker, configures it from Game.currentState, wraps
     * it in a Thread with an empty name, and starts that thread; the dummy byte is not read. The
     * order matters. Everything done before Thread.start happens-before the new thread runs, so
     * the worker's run method sees the configured settings. The thread field is assigned only
     * after the worker is stored, so after a completed call NameHash.workerThread wraps the
     * current NameHash.worker.
     */
    static void startNetworkThread(byte dummy) {
        try {
            // Without a current game there is no localization or configValue to read. The method
            // returns before touching NameHash.worker or NameHash.workerThread, so earlier
            // values stay in place.
            if (null == Game.currentState) {
                return;
            }

            // Each call makes a fresh worker. Any earlier worker and thread lose their references
            // from these two fields, and nothing here stops or joins them.
            NameHash.worker = new FadeTransition();
            // The arguments, in order, are: TintedSpriteCache.cacheSeed multiplied as a long (so
            // overflow wraps), the same lookup of LocalizationKeys.workerSetting passed twice,
            // Game.currentState.startFrame read back through its multiplier, the game state
            // itself, and a trailing constant. Game.currentState is read again for each argument
            // rather than held in a local.
            NameHash.worker.configure(TintedSpriteCache.cacheSeed * 7864910138970575551L, Game.currentState.primaryType.lookup(LocalizationKeys.workerSetting, 578776644), Game.currentState.primaryType.lookup(LocalizationKeys.workerSetting, 578776644), Game.currentState.startFrame * -1054531903, Game.currentState, 2090856734);
            // Thread(Runnable, String) needs the worker to be a Runnable. The new thread gets an
            // empty name and inherits daemon status and priority from the thread that calls this
            // method.
            NameHash.workerThread = new Thread(NameHash.worker, "");
            // start runs the worker's run method on the new thread and returns at once. Calling
            // start a second time on the same Thread object would throw
            // IllegalThreadStateException; building a new Thread on every call avoids that.
            NameHash.workerThread.start();
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gr.q(" + ')');
        }
    }

    /**
     * Returns a newly allocated array holding ObjectType.OBJECT_0 to OBJECT_1147 in numeric order,
     * so index i holds OBJECT_i and the length is 1148. Because every call allocates, callers may
     * reorder or overwrite the result without affecting later calls, at the cost of filling 1148
     * references each time. The dummy argument is not read.
     */
    public static ObjectType[] getAllPhases(int dummy) {
        try {
            // A new ObjectType constant must also be appended here or it will be missing from the
            // result. The rule that the index equals the constant's suffix holds only while the
            // entries stay in unbroken numeric order.
            return new ObjectType[]{
                    ObjectType.OBJECT_0, ObjectType.OBJECT_1, ObjectType.OBJECT_2, ObjectType.OBJECT_3, ObjectType.OBJECT_4, ObjectType.OBJECT_5, ObjectType.OBJECT_6, ObjectType.OBJECT_7, ObjectType.OBJECT_8, ObjectType.OBJECT_9,
                    ObjectType.OBJECT_10, ObjectType.OBJECT_11, ObjectType.OBJECT_12, ObjectType.OBJECT_13, ObjectType.OBJECT_14, ObjectType.OBJECT_15, ObjectType.OBJECT_16, ObjectType.OBJECT_17, ObjectType.OBJECT_18, ObjectType.OBJECT_19,
                    ObjectType.OBJECT_20, ObjectType.OBJECT_21, ObjectType.OBJECT_22, ObjectType.OBJECT_23, ObjectType.OBJECT_24, ObjectType.OBJECT_25, ObjectType.OBJECT_26, ObjectType.OBJECT_27, ObjectType.OBJECT_28, ObjectType.OBJECT_29,
                    ObjectType.OBJECT_30, ObjectType.OBJECT_31, ObjectType.OBJECT_32, ObjectType.OBJECT_33, ObjectType.OBJECT_34, ObjectType.OBJECT_35, ObjectType.OBJECT_36, ObjectType.OBJECT_37, ObjectType.OBJECT_38, ObjectType.OBJECT_39,
                    ObjectType.OBJECT_40, ObjectType.OBJECT_41, ObjectType.OBJECT_42, ObjectType.OBJECT_43, ObjectType.OBJECT_44, ObjectType.OBJECT_45, ObjectType.OBJECT_46, ObjectType.OBJECT_47, ObjectType.OBJECT_48, ObjectType.OBJECT_49,
                    ObjectType.OBJECT_50, ObjectType.OBJECT_51, ObjectType.OBJECT_52, ObjectType.OBJECT_53, ObjectType.OBJECT_54, ObjectType.OBJECT_55, ObjectType.OBJECT_56, ObjectType.OBJECT_57, ObjectType.OBJECT_58, ObjectType.OBJECT_59,
                    ObjectType.OBJECT_60, ObjectType.OBJECT_61, ObjectType.OBJECT_62, ObjectType.OBJECT_63, ObjectType.OBJECT_64, ObjectType.OBJECT_65, ObjectType.OBJECT_66, ObjectType.OBJECT_67, ObjectType.OBJECT_68, ObjectType.OBJECT_69,
                    ObjectType.OBJECT_70, ObjectType.OBJECT_71, ObjectType.OBJECT_72, ObjectType.OBJECT_73, ObjectType.OBJECT_74, ObjectType.OBJECT_75, ObjectType.OBJECT_76, ObjectType.OBJECT_77, ObjectType.OBJECT_78, ObjectType.OBJECT_79,
                    ObjectType.OBJECT_80, ObjectType.OBJECT_81, ObjectType.OBJECT_82, ObjectType.OBJECT_83, ObjectType.OBJECT_84, ObjectType.OBJECT_85, ObjectType.OBJECT_86, ObjectType.OBJECT_87, ObjectType.OBJECT_88, ObjectType.OBJECT_89,
                    ObjectType.OBJECT_90, ObjectType.OBJECT_91, ObjectType.OBJECT_92, ObjectType.OBJECT_93, ObjectType.OBJECT_94, ObjectType.OBJECT_95, ObjectType.OBJECT_96, ObjectType.OBJECT_97, ObjectType.OBJECT_98, ObjectType.OBJECT_99,
                    ObjectType.OBJECT_100, ObjectType.OBJECT_101, ObjectType.OBJECT_102, ObjectType.OBJECT_103, ObjectType.OBJECT_104, ObjectType.OBJECT_105, ObjectType.OBJECT_106, ObjectType.OBJECT_107, ObjectType.OBJECT_108, ObjectType.OBJECT_109,
                    ObjectType.OBJECT_110, ObjectType.OBJECT_111, ObjectType.OBJECT_112, ObjectType.OBJECT_113, ObjectType.OBJECT_114, ObjectType.OBJECT_115, ObjectType.OBJECT_116, ObjectType.OBJECT_117, ObjectType.OBJECT_118, ObjectType.OBJECT_119,
                    ObjectType.OBJECT_120, ObjectType.OBJECT_121, ObjectType.OBJECT_122, ObjectType.OBJECT_123, ObjectType.OBJECT_124, ObjectType.OBJECT_125, ObjectType.OBJECT_126, ObjectType.OBJECT_127, ObjectType.OBJECT_128, ObjectType.OBJECT_129,
                    ObjectType.OBJECT_130, ObjectType.OBJECT_131, ObjectType.OBJECT_132, ObjectType.OBJECT_133, ObjectType.OBJECT_134, ObjectType.OBJECT_135, ObjectType.OBJECT_136, ObjectType.OBJECT_137, ObjectType.OBJECT_138, ObjectType.OBJECT_139,
                    ObjectType.OBJECT_140, ObjectType.OBJECT_141, ObjectType.OBJECT_142, ObjectType.OBJECT_143, ObjectType.OBJECT_144, ObjectType.OBJECT_145, ObjectType.OBJECT_146, ObjectType.OBJECT_147, ObjectType.OBJECT_148, ObjectType.OBJECT_149,
                    ObjectType.OBJECT_150, ObjectType.OBJECT_151, ObjectType.OBJECT_152, ObjectType.OBJECT_153, ObjectType.OBJECT_154, ObjectType.OBJECT_155, ObjectType.OBJECT_156, ObjectType.OBJECT_157, ObjectType.OBJECT_158, ObjectType.OBJECT_159,
                    ObjectType.OBJECT_160, ObjectType.OBJECT_161, ObjectType.OBJECT_162, ObjectType.OBJECT_163, ObjectType.OBJECT_164, ObjectType.OBJECT_165, ObjectType.OBJECT_166, ObjectType.OBJECT_167, ObjectType.OBJECT_168, ObjectType.OBJECT_169,
                    ObjectType.OBJECT_170, ObjectType.OBJECT_171, ObjectType.OBJECT_172, ObjectType.OBJECT_173, ObjectType.OBJECT_174, ObjectType.OBJECT_175, ObjectType.OBJECT_176, ObjectType.OBJECT_177, ObjectType.OBJECT_178, ObjectType.OBJECT_179,
                    ObjectType.OBJECT_180, ObjectType.OBJECT_181, ObjectType.OBJECT_182, ObjectType.OBJECT_183, ObjectType.OBJECT_184, ObjectType.OBJECT_185, ObjectType.OBJECT_186, ObjectType.OBJECT_187, ObjectType.OBJECT_188, ObjectType.OBJECT_189,
                    ObjectType.OBJECT_190, ObjectType.OBJECT_191, ObjectType.OBJECT_192, ObjectType.OBJECT_193, ObjectType.OBJECT_194, ObjectType.OBJECT_195, ObjectType.OBJECT_196, ObjectType.OBJECT_197, ObjectType.OBJECT_198, ObjectType.OBJECT_199,
                    ObjectType.OBJECT_200, ObjectType.OBJECT_201, ObjectType.OBJECT_202, ObjectType.OBJECT_203, ObjectType.OBJECT_204, ObjectType.OBJECT_205, ObjectType.OBJECT_206, ObjectType.OBJECT_207, ObjectType.OBJECT_208, ObjectType.OBJECT_209,
                    ObjectType.OBJECT_210, ObjectType.OBJECT_211, ObjectType.OBJECT_212, ObjectType.OBJECT_213, ObjectType.OBJECT_214, ObjectType.OBJECT_215, ObjectType.OBJECT_216, ObjectType.OBJECT_217, ObjectType.OBJECT_218, ObjectType.OBJECT_219,
                    ObjectType.OBJECT_220, ObjectType.OBJECT_221, ObjectType.OBJECT_222, ObjectType.OBJECT_223, ObjectType.OBJECT_224, ObjectType.OBJECT_225, ObjectType.OBJECT_226, ObjectType.OBJECT_227, ObjectType.OBJECT_228, ObjectType.OBJECT_229,
                    ObjectType.OBJECT_230, ObjectType.OBJECT_231, ObjectType.OBJECT_232, ObjectType.OBJECT_233, ObjectType.OBJECT_234, ObjectType.OBJECT_235, ObjectType.OBJECT_236, ObjectType.OBJECT_237, ObjectType.OBJECT_238, ObjectType.OBJECT_239,
                    ObjectType.OBJECT_240, ObjectType.OBJECT_241, ObjectType.OBJECT_242, ObjectType.OBJECT_243, ObjectType.OBJECT_244, ObjectType.OBJECT_245, ObjectType.OBJECT_246, ObjectType.OBJECT_247, ObjectType.OBJECT_248, ObjectType.OBJECT_249,
                    ObjectType.OBJECT_250, ObjectType.OBJECT_251, ObjectType.OBJECT_252, ObjectType.OBJECT_253, ObjectType.OBJECT_254, ObjectType.OBJECT_255, ObjectType.OBJECT_256, ObjectType.OBJECT_257, ObjectType.OBJECT_258, ObjectType.OBJECT_259,
                    ObjectType.OBJECT_260, ObjectType.OBJECT_261, ObjectType.OBJECT_262, ObjectType.OBJECT_263, ObjectType.OBJECT_264, ObjectType.OBJECT_265, ObjectType.OBJECT_266, ObjectType.OBJECT_267, ObjectType.OBJECT_268, ObjectType.OBJECT_269,
                    ObjectType.OBJECT_270, ObjectType.OBJECT_271, ObjectType.OBJECT_272, ObjectType.OBJECT_273, ObjectType.OBJECT_274, ObjectType.OBJECT_275, ObjectType.OBJECT_276, ObjectType.OBJECT_277, ObjectType.OBJECT_278, ObjectType.OBJECT_279,
                    ObjectType.OBJECT_280, ObjectType.OBJECT_281, ObjectType.OBJECT_282, ObjectType.OBJECT_283, ObjectType.OBJECT_284, ObjectType.OBJECT_285, ObjectType.OBJECT_286, ObjectType.OBJECT_287, ObjectType.OBJECT_288, ObjectType.OBJECT_289,
                    ObjectType.OBJECT_290, ObjectType.OBJECT_291, ObjectType.OBJECT_292, ObjectType.OBJECT_293, ObjectType.OBJECT_294, ObjectType.OBJECT_295, ObjectType.OBJECT_296, ObjectType.OBJECT_297, ObjectType.OBJECT_298, ObjectType.OBJECT_299,
                    ObjectType.OBJECT_300, ObjectType.OBJECT_301, ObjectType.OBJECT_302, ObjectType.OBJECT_303, ObjectType.OBJECT_304, ObjectType.OBJECT_305, ObjectType.OBJECT_306, ObjectType.OBJECT_307, ObjectType.OBJECT_308, ObjectType.OBJECT_309,
                    ObjectType.OBJECT_310, ObjectType.OBJECT_311, ObjectType.OBJECT_312, ObjectType.OBJECT_313, ObjectType.OBJECT_314, ObjectType.OBJECT_315, ObjectType.OBJECT_316, ObjectType.OBJECT_317, ObjectType.OBJECT_318, ObjectType.OBJECT_319,
                    ObjectType.OBJECT_320, ObjectType.OBJECT_321, ObjectType.OBJECT_322, ObjectType.OBJECT_323, ObjectType.OBJECT_324, ObjectType.OBJECT_325, ObjectType.OBJECT_326, ObjectType.OBJECT_327, ObjectType.OBJECT_328, ObjectType.OBJECT_329,
                    ObjectType.OBJECT_330, ObjectType.OBJECT_331, ObjectType.OBJECT_332, ObjectType.OBJECT_333, ObjectType.OBJECT_334, ObjectType.OBJECT_335, ObjectType.OBJECT_336, ObjectType.OBJECT_337, ObjectType.OBJECT_338, ObjectType.OBJECT_339,
                    ObjectType.OBJECT_340, ObjectType.OBJECT_341, ObjectType.OBJECT_342, ObjectType.OBJECT_343, ObjectType.OBJECT_344, ObjectType.OBJECT_345, ObjectType.OBJECT_346, ObjectType.OBJECT_347, ObjectType.OBJECT_348, ObjectType.OBJECT_349,
                    ObjectType.OBJECT_350, ObjectType.OBJECT_351, ObjectType.OBJECT_352, ObjectType.OBJECT_353, ObjectType.OBJECT_354, ObjectType.OBJECT_355, ObjectType.OBJECT_356, ObjectType.OBJECT_357, ObjectType.OBJECT_358, ObjectType.OBJECT_359,
                    ObjectType.OBJECT_360, ObjectType.OBJECT_361, ObjectType.OBJECT_362, ObjectType.OBJECT_363, ObjectType.OBJECT_364, ObjectType.OBJECT_365, ObjectType.OBJECT_366, ObjectType.OBJECT_367, ObjectType.OBJECT_368, ObjectType.OBJECT_369,
                    ObjectType.OBJECT_370, ObjectType.OBJECT_371, ObjectType.OBJECT_372, ObjectType.OBJECT_373, ObjectType.OBJECT_374, ObjectType.OBJECT_375, ObjectType.OBJECT_376, ObjectType.OBJECT_377, ObjectType.OBJECT_378, ObjectType.OBJECT_379,
                    ObjectType.OBJECT_380, ObjectType.OBJECT_381, ObjectType.OBJECT_382, ObjectType.OBJECT_383, ObjectType.OBJECT_384, ObjectType.OBJECT_385, ObjectType.OBJECT_386, ObjectType.OBJECT_387, ObjectType.OBJECT_388, ObjectType.OBJECT_389,
                    ObjectType.OBJECT_390, ObjectType.OBJECT_391, ObjectType.OBJECT_392, ObjectType.OBJECT_393, ObjectType.OBJECT_394, ObjectType.OBJECT_395, ObjectType.OBJECT_396, ObjectType.OBJECT_397, ObjectType.OBJECT_398, ObjectType.OBJECT_399,
                    ObjectType.OBJECT_400, ObjectType.OBJECT_401, ObjectType.OBJECT_402, ObjectType.OBJECT_403, ObjectType.OBJECT_404, ObjectType.OBJECT_405, ObjectType.OBJECT_406, ObjectType.OBJECT_407, ObjectType.OBJECT_408, ObjectType.OBJECT_409,
                    ObjectType.OBJECT_410, ObjectType.OBJECT_411, ObjectType.OBJECT_412, ObjectType.OBJECT_413, ObjectType.OBJECT_414, ObjectType.OBJECT_415, ObjectType.OBJECT_416, ObjectType.OBJECT_417, ObjectType.OBJECT_418, ObjectType.OBJECT_419,
                    ObjectType.OBJECT_420, ObjectType.OBJECT_421, ObjectType.OBJECT_422, ObjectType.OBJECT_423, ObjectType.OBJECT_424, ObjectType.OBJECT_425, ObjectType.OBJECT_426, ObjectType.OBJECT_427, ObjectType.OBJECT_428, ObjectType.OBJECT_429,
                    ObjectType.OBJECT_430, ObjectType.OBJECT_431, ObjectType.OBJECT_432, ObjectType.OBJECT_433, ObjectType.OBJECT_434, ObjectType.OBJECT_435, ObjectType.OBJECT_436, ObjectType.OBJECT_437, ObjectType.OBJECT_438, ObjectType.OBJECT_439,
                    ObjectType.OBJECT_440, ObjectType.OBJECT_441, ObjectType.OBJECT_442, ObjectType.OBJECT_443, ObjectType.OBJECT_444, ObjectType.OBJECT_445, ObjectType.OBJECT_446, ObjectType.OBJECT_447, ObjectType.OBJECT_448, ObjectType.OBJECT_449,
                    ObjectType.OBJECT_450, ObjectType.OBJECT_451, ObjectType.OBJECT_452, ObjectType.OBJECT_453, ObjectType.OBJECT_454, ObjectType.OBJECT_455, ObjectType.OBJECT_456, ObjectType.OBJECT_457, ObjectType.OBJECT_458, ObjectType.OBJECT_459,
                    ObjectType.OBJECT_460, ObjectType.OBJECT_461, ObjectType.OBJECT_462, ObjectType.OBJECT_463, ObjectType.OBJECT_464, ObjectType.OBJECT_465, ObjectType.OBJECT_466, ObjectType.OBJECT_467, ObjectType.OBJECT_468, ObjectType.OBJECT_469,
                    ObjectType.OBJECT_470, ObjectType.OBJECT_471, ObjectType.OBJECT_472, ObjectType.OBJECT_473, ObjectType.OBJECT_474, ObjectType.OBJECT_475, ObjectType.OBJECT_476, ObjectType.OBJECT_477, ObjectType.OBJECT_478, ObjectType.OBJECT_479,
                    ObjectType.OBJECT_480, ObjectType.OBJECT_481, ObjectType.OBJECT_482, ObjectType.OBJECT_483, ObjectType.OBJECT_484, ObjectType.OBJECT_485, ObjectType.OBJECT_486, ObjectType.OBJECT_487, ObjectType.OBJECT_488, ObjectType.OBJECT_489,
                    ObjectType.OBJECT_490, ObjectType.OBJECT_491, ObjectType.OBJECT_492, ObjectType.OBJECT_493, ObjectType.OBJECT_494, ObjectType.OBJECT_495, ObjectType.OBJECT_496, ObjectType.OBJECT_497, ObjectType.OBJECT_498, ObjectType.OBJECT_499,
                    ObjectType.OBJECT_500, ObjectType.OBJECT_501, ObjectType.OBJECT_502, ObjectType.OBJECT_503, ObjectType.OBJECT_504, ObjectType.OBJECT_505, ObjectType.OBJECT_506, ObjectType.OBJECT_507, ObjectType.OBJECT_508, ObjectType.OBJECT_509,
                    ObjectType.OBJECT_510, ObjectType.OBJECT_511, ObjectType.OBJECT_512, ObjectType.OBJECT_513, ObjectType.OBJECT_514, ObjectType.OBJECT_515, ObjectType.OBJECT_516, ObjectType.OBJECT_517, ObjectType.OBJECT_518, ObjectType.OBJECT_519,
                    ObjectType.OBJECT_520, ObjectType.OBJECT_521, ObjectType.OBJECT_522, ObjectType.OBJECT_523, ObjectType.OBJECT_524, ObjectType.OBJECT_525, ObjectType.OBJECT_526, ObjectType.OBJECT_527, ObjectType.OBJECT_528, ObjectType.OBJECT_529,
                    ObjectType.OBJECT_530, ObjectType.OBJECT_531, ObjectType.OBJECT_532, ObjectType.OBJECT_533, ObjectType.OBJECT_534, ObjectType.OBJECT_535, ObjectType.OBJECT_536, ObjectType.OBJECT_537, ObjectType.OBJECT_538, ObjectType.OBJECT_539,
                    ObjectType.OBJECT_540, ObjectType.OBJECT_541, ObjectType.OBJECT_542, ObjectType.OBJECT_543, ObjectType.OBJECT_544, ObjectType.OBJECT_545, ObjectType.OBJECT_546, ObjectType.OBJECT_547, ObjectType.OBJECT_548, ObjectType.OBJECT_549,
                    ObjectType.OBJECT_550, ObjectType.OBJECT_551, ObjectType.OBJECT_552, ObjectType.OBJECT_553, ObjectType.OBJECT_554, ObjectType.OBJECT_555, ObjectType.OBJECT_556, ObjectType.OBJECT_557, ObjectType.OBJECT_558, ObjectType.OBJECT_559,
                    ObjectType.OBJECT_560, ObjectType.OBJECT_561, ObjectType.OBJECT_562, ObjectType.OBJECT_563, ObjectType.OBJECT_564, ObjectType.OBJECT_565, ObjectType.OBJECT_566, ObjectType.OBJECT_567, ObjectType.OBJECT_568, ObjectType.OBJECT_569,
                    ObjectType.OBJECT_570, ObjectType.OBJECT_571, ObjectType.OBJECT_572, ObjectType.OBJECT_573, ObjectType.OBJECT_574, ObjectType.OBJECT_575, ObjectType.OBJECT_576, ObjectType.OBJECT_577, ObjectType.OBJECT_578, ObjectType.OBJECT_579,
                    ObjectType.OBJECT_580, ObjectType.OBJECT_581, ObjectType.OBJECT_582, ObjectType.OBJECT_583, ObjectType.OBJECT_584, ObjectType.OBJECT_585, ObjectType.OBJECT_586, ObjectType.OBJECT_587, ObjectType.OBJECT_588, ObjectType.OBJECT_589,
                    ObjectType.OBJECT_590, ObjectType.OBJECT_591, ObjectType.OBJECT_592, ObjectType.OBJECT_593, ObjectType.OBJECT_594, ObjectType.OBJECT_595, ObjectType.OBJECT_596, ObjectType.OBJECT_597, ObjectType.OBJECT_598, ObjectType.OBJECT_599,
                    ObjectType.OBJECT_600, ObjectType.OBJECT_601, ObjectType.OBJECT_602, ObjectType.OBJECT_603, ObjectType.OBJECT_604, ObjectType.OBJECT_605, ObjectType.OBJECT_606, ObjectType.OBJECT_607, ObjectType.OBJECT_608, ObjectType.OBJECT_609,
                    ObjectType.OBJECT_610, ObjectType.OBJECT_611, ObjectType.OBJECT_612, ObjectType.OBJECT_613, ObjectType.OBJECT_614, ObjectType.OBJECT_615, ObjectType.OBJECT_616, ObjectType.OBJECT_617, ObjectType.OBJECT_618, ObjectType.OBJECT_619,
                    ObjectType.OBJECT_620, ObjectType.OBJECT_621, ObjectType.OBJECT_622, ObjectType.OBJECT_623, ObjectType.OBJECT_624, ObjectType.OBJECT_625, ObjectType.OBJECT_626, ObjectType.OBJECT_627, ObjectType.OBJECT_628, ObjectType.OBJECT_629,
                    ObjectType.OBJECT_630, ObjectType.OBJECT_631, ObjectType.OBJECT_632, ObjectType.OBJECT_633, ObjectType.OBJECT_634, ObjectType.OBJECT_635, ObjectType.OBJECT_636, ObjectType.OBJECT_637, ObjectType.OBJECT_638, ObjectType.OBJECT_639,
                    ObjectType.OBJECT_640, ObjectType.OBJECT_641, ObjectType.OBJECT_642, ObjectType.OBJECT_643, ObjectType.OBJECT_644, ObjectType.OBJECT_645, ObjectType.OBJECT_646, ObjectType.OBJECT_647, ObjectType.OBJECT_648, ObjectType.OBJECT_649,
                    ObjectType.OBJECT_650, ObjectType.OBJECT_651, ObjectType.OBJECT_652, ObjectType.OBJECT_653, ObjectType.OBJECT_654, ObjectType.OBJECT_655, ObjectType.OBJECT_656, ObjectType.OBJECT_657, ObjectType.OBJECT_658, ObjectType.OBJECT_659,
                    ObjectType.OBJECT_660, ObjectType.OBJECT_661, ObjectType.OBJECT_662, ObjectType.OBJECT_663, ObjectType.OBJECT_664, ObjectType.OBJECT_665, ObjectType.OBJECT_666, ObjectType.OBJECT_667, ObjectType.OBJECT_668, ObjectType.OBJECT_669,
                    ObjectType.OBJECT_670, ObjectType.OBJECT_671, ObjectType.OBJECT_672, ObjectType.OBJECT_673, ObjectType.OBJECT_674, ObjectType.OBJECT_675, ObjectType.OBJECT_676, ObjectType.OBJECT_677, ObjectType.OBJECT_678, ObjectType.OBJECT_679,
                    ObjectType.OBJECT_680, ObjectType.OBJECT_681, ObjectType.OBJECT_682, ObjectType.OBJECT_683, ObjectType.OBJECT_684, ObjectType.OBJECT_685, ObjectType.OBJECT_686, ObjectType.OBJECT_687, ObjectType.OBJECT_688, ObjectType.OBJECT_689,
                    ObjectType.OBJECT_690, ObjectType.OBJECT_691, ObjectType.OBJECT_692, ObjectType.OBJECT_693, ObjectType.OBJECT_694, ObjectType.OBJECT_695, ObjectType.OBJECT_696, ObjectType.OBJECT_697, ObjectType.OBJECT_698, ObjectType.OBJECT_699,
                    ObjectType.OBJECT_700, ObjectType.OBJECT_701, ObjectType.OBJECT_702, ObjectType.OBJECT_703, ObjectType.OBJECT_704, ObjectType.OBJECT_705, ObjectType.OBJECT_706, ObjectType.OBJECT_707, ObjectType.OBJECT_708, ObjectType.OBJECT_709,
                    ObjectType.OBJECT_710, ObjectType.OBJECT_711, ObjectType.OBJECT_712, ObjectType.OBJECT_713, ObjectType.OBJECT_714, ObjectType.OBJECT_715, ObjectType.OBJECT_716, ObjectType.OBJECT_717, ObjectType.OBJECT_718, ObjectType.OBJECT_719,
                    ObjectType.OBJECT_720, ObjectType.OBJECT_721, ObjectType.OBJECT_722, ObjectType.OBJECT_723, ObjectType.OBJECT_724, ObjectType.OBJECT_725, ObjectType.OBJECT_726, ObjectType.OBJECT_727, ObjectType.OBJECT_728, ObjectType.OBJECT_729,
                    ObjectType.OBJECT_730, ObjectType.OBJECT_731, ObjectType.OBJECT_732, ObjectType.OBJECT_733, ObjectType.OBJECT_734, ObjectType.OBJECT_735, ObjectType.OBJECT_736, ObjectType.OBJECT_737, ObjectType.OBJECT_738, ObjectType.OBJECT_739,
                    ObjectType.OBJECT_740, ObjectType.OBJECT_741, ObjectType.OBJECT_742, ObjectType.OBJECT_743, ObjectType.OBJECT_744, ObjectType.OBJECT_745, ObjectType.OBJECT_746, ObjectType.OBJECT_747, ObjectType.OBJECT_748, ObjectType.OBJECT_749,
                    ObjectType.OBJECT_750, ObjectType.OBJECT_751, ObjectType.OBJECT_752, ObjectType.OBJECT_753, ObjectType.OBJECT_754, ObjectType.OBJECT_755, ObjectType.OBJECT_756, ObjectType.OBJECT_757, ObjectType.OBJECT_758, ObjectType.OBJECT_759,
                    ObjectType.OBJECT_760, ObjectType.OBJECT_761, ObjectType.OBJECT_762, ObjectType.OBJECT_763, ObjectType.OBJECT_764, ObjectType.OBJECT_765, ObjectType.OBJECT_766, ObjectType.OBJECT_767, ObjectType.OBJECT_768, ObjectType.OBJECT_769,
                    ObjectType.OBJECT_770, ObjectType.OBJECT_771, ObjectType.OBJECT_772, ObjectType.OBJECT_773, ObjectType.OBJECT_774, ObjectType.OBJECT_775, ObjectType.OBJECT_776, ObjectType.OBJECT_777, ObjectType.OBJECT_778, ObjectType.OBJECT_779,
                    ObjectType.OBJECT_780, ObjectType.OBJECT_781, ObjectType.OBJECT_782, ObjectType.OBJECT_783, ObjectType.OBJECT_784, ObjectType.OBJECT_785, ObjectType.OBJECT_786, ObjectType.OBJECT_787, ObjectType.OBJECT_788, ObjectType.OBJECT_789,
                    ObjectType.OBJECT_790, ObjectType.OBJECT_791, ObjectType.OBJECT_792, ObjectType.OBJECT_793, ObjectType.OBJECT_794, ObjectType.OBJECT_795, ObjectType.OBJECT_796, ObjectType.OBJECT_797, ObjectType.OBJECT_798, ObjectType.OBJECT_799,
                    ObjectType.OBJECT_800, ObjectType.OBJECT_801, ObjectType.OBJECT_802, ObjectType.OBJECT_803, ObjectType.OBJECT_804, ObjectType.OBJECT_805, ObjectType.OBJECT_806, ObjectType.OBJECT_807, ObjectType.OBJECT_808, ObjectType.OBJECT_809,
                    ObjectType.OBJECT_810, ObjectType.OBJECT_811, ObjectType.OBJECT_812, ObjectType.OBJECT_813, ObjectType.OBJECT_814, ObjectType.OBJECT_815, ObjectType.OBJECT_816, ObjectType.OBJECT_817, ObjectType.OBJECT_818, ObjectType.OBJECT_819,
                    ObjectType.OBJECT_820, ObjectType.OBJECT_821, ObjectType.OBJECT_822, ObjectType.OBJECT_823, ObjectType.OBJECT_824, ObjectType.OBJECT_825, ObjectType.OBJECT_826, ObjectType.OBJECT_827, ObjectType.OBJECT_828, ObjectType.OBJECT_829,
                    ObjectType.OBJECT_830, ObjectType.OBJECT_831, ObjectType.OBJECT_832, ObjectType.OBJECT_833, ObjectType.OBJECT_834, ObjectType.OBJECT_835, ObjectType.OBJECT_836, ObjectType.OBJECT_837, ObjectType.OBJECT_838, ObjectType.OBJECT_839,
                    ObjectType.OBJECT_840, ObjectType.OBJECT_841, ObjectType.OBJECT_842, ObjectType.OBJECT_843, ObjectType.OBJECT_844, ObjectType.OBJECT_845, ObjectType.OBJECT_846, ObjectType.OBJECT_847, ObjectType.OBJECT_848, ObjectType.OBJECT_849,
                    ObjectType.OBJECT_850, ObjectType.OBJECT_851, ObjectType.OBJECT_852, ObjectType.OBJECT_853, ObjectType.OBJECT_854, ObjectType.OBJECT_855, ObjectType.OBJECT_856, ObjectType.OBJECT_857, ObjectType.OBJECT_858, ObjectType.OBJECT_859,
                    ObjectType.OBJECT_860, ObjectType.OBJECT_861, ObjectType.OBJECT_862, ObjectType.OBJECT_863, ObjectType.OBJECT_864, ObjectType.OBJECT_865, ObjectType.OBJECT_866, ObjectType.OBJECT_867, ObjectType.OBJECT_868, ObjectType.OBJECT_869,
                    ObjectType.OBJECT_870, ObjectType.OBJECT_871, ObjectType.OBJECT_872, ObjectType.OBJECT_873, ObjectType.OBJECT_874, ObjectType.OBJECT_875, ObjectType.OBJECT_876, ObjectType.OBJECT_877, ObjectType.OBJECT_878, ObjectType.OBJECT_879,
                    ObjectType.OBJECT_880, ObjectType.OBJECT_881, ObjectType.OBJECT_882, ObjectType.OBJECT_883, ObjectType.OBJECT_884, ObjectType.OBJECT_885, ObjectType.OBJECT_886, ObjectType.OBJECT_887, ObjectType.OBJECT_888, ObjectType.OBJECT_889,
                    ObjectType.OBJECT_890, ObjectType.OBJECT_891, ObjectType.OBJECT_892, ObjectType.OBJECT_893, ObjectType.OBJECT_894, ObjectType.OBJECT_895, ObjectType.OBJECT_896, ObjectType.OBJECT_897, ObjectType.OBJECT_898, ObjectType.OBJECT_899,
                    ObjectType.OBJECT_900, ObjectType.OBJECT_901, ObjectType.OBJECT_902, ObjectType.OBJECT_903, ObjectType.OBJECT_904, ObjectType.OBJECT_905, ObjectType.OBJECT_906, ObjectType.OBJECT_907, ObjectType.OBJECT_908, ObjectType.OBJECT_909,
                    ObjectType.OBJECT_910, ObjectType.OBJECT_911, ObjectType.OBJECT_912, ObjectType.OBJECT_913, ObjectType.OBJECT_914, ObjectType.OBJECT_915, ObjectType.OBJECT_916, ObjectType.OBJECT_917, ObjectType.OBJECT_918, ObjectType.OBJECT_919,
                    ObjectType.OBJECT_920, ObjectType.OBJECT_921, ObjectType.OBJECT_922, ObjectType.OBJECT_923, ObjectType.OBJECT_924, ObjectType.OBJECT_925, ObjectType.OBJECT_926, ObjectType.OBJECT_927, ObjectType.OBJECT_928, ObjectType.OBJECT_929,
                    ObjectType.OBJECT_930, ObjectType.OBJECT_931, ObjectType.OBJECT_932, ObjectType.OBJECT_933, ObjectType.OBJECT_934, ObjectType.OBJECT_935, ObjectType.OBJECT_936, ObjectType.OBJECT_937, ObjectType.OBJECT_938, ObjectType.OBJECT_939,
                    ObjectType.OBJECT_940, ObjectType.OBJECT_941, ObjectType.OBJECT_942, ObjectType.OBJECT_943, ObjectType.OBJECT_944, ObjectType.OBJECT_945, ObjectType.OBJECT_946, ObjectType.OBJECT_947, ObjectType.OBJECT_948, ObjectType.OBJECT_949,
                    ObjectType.OBJECT_950, ObjectType.OBJECT_951, ObjectType.OBJECT_952, ObjectType.OBJECT_953, ObjectType.OBJECT_954, ObjectType.OBJECT_955, ObjectType.OBJECT_956, ObjectType.OBJECT_957, ObjectType.OBJECT_958, ObjectType.OBJECT_959,
                    ObjectType.OBJECT_960, ObjectType.OBJECT_961, ObjectType.OBJECT_962, ObjectType.OBJECT_963, ObjectType.OBJECT_964, ObjectType.OBJECT_965, ObjectType.OBJECT_966, ObjectType.OBJECT_967, ObjectType.OBJECT_968, ObjectType.OBJECT_969,
                    ObjectType.OBJECT_970, ObjectType.OBJECT_971, ObjectType.OBJECT_972, ObjectType.OBJECT_973, ObjectType.OBJECT_974, ObjectType.OBJECT_975, ObjectType.OBJECT_976, ObjectType.OBJECT_977, ObjectType.OBJECT_978, ObjectType.OBJECT_979,
                    ObjectType.OBJECT_980, ObjectType.OBJECT_981, ObjectType.OBJECT_982, ObjectType.OBJECT_983, ObjectType.OBJECT_984, ObjectType.OBJECT_985, ObjectType.OBJECT_986, ObjectType.OBJECT_987, ObjectType.OBJECT_988, ObjectType.OBJECT_989,
                    ObjectType.OBJECT_990, ObjectType.OBJECT_991, ObjectType.OBJECT_992, ObjectType.OBJECT_993, ObjectType.OBJECT_994, ObjectType.OBJECT_995, ObjectType.OBJECT_996, ObjectType.OBJECT_997, ObjectType.OBJECT_998, ObjectType.OBJECT_999,
                    ObjectType.OBJECT_1000, ObjectType.OBJECT_1001, ObjectType.OBJECT_1002, ObjectType.OBJECT_1003, ObjectType.OBJECT_1004, ObjectType.OBJECT_1005, ObjectType.OBJECT_1006, ObjectType.OBJECT_1007, ObjectType.OBJECT_1008, ObjectType.OBJECT_1009,
                    ObjectType.OBJECT_1010, ObjectType.OBJECT_1011, ObjectType.OBJECT_1012, ObjectType.OBJECT_1013, ObjectType.OBJECT_1014, ObjectType.OBJECT_1015, ObjectType.OBJECT_1016, ObjectType.OBJECT_1017, ObjectType.OBJECT_1018, ObjectType.OBJECT_1019,
                    ObjectType.OBJECT_1020, ObjectType.OBJECT_1021, ObjectType.OBJECT_1022, ObjectType.OBJECT_1023, ObjectType.OBJECT_1024, ObjectType.OBJECT_1025, ObjectType.OBJECT_1026, ObjectType.OBJECT_1027, ObjectType.OBJECT_1028, ObjectType.OBJECT_1029,
                    ObjectType.OBJECT_1030, ObjectType.OBJECT_1031, ObjectType.OBJECT_1032, ObjectType.OBJECT_1033, ObjectType.OBJECT_1034, ObjectType.OBJECT_1035, ObjectType.OBJECT_1036, ObjectType.OBJECT_1037, ObjectType.OBJECT_1038, ObjectType.OBJECT_1039,
                    ObjectType.OBJECT_1040, ObjectType.OBJECT_1041, ObjectType.OBJECT_1042, ObjectType.OBJECT_1043, ObjectType.OBJECT_1044, ObjectType.OBJECT_1045, ObjectType.OBJECT_1046, ObjectType.OBJECT_1047, ObjectType.OBJECT_1048, ObjectType.OBJECT_1049,
                    ObjectType.OBJECT_1050, ObjectType.OBJECT_1051, ObjectType.OBJECT_1052, ObjectType.OBJECT_1053, ObjectType.OBJECT_1054, ObjectType.OBJECT_1055, ObjectType.OBJECT_1056, ObjectType.OBJECT_1057, ObjectType.OBJECT_1058, ObjectType.OBJECT_1059,
                    ObjectType.OBJECT_1060, ObjectType.OBJECT_1061, ObjectType.OBJECT_1062, ObjectType.OBJECT_1063, ObjectType.OBJECT_1064, ObjectType.OBJECT_1065, ObjectType.OBJECT_1066, ObjectType.OBJECT_1067, ObjectType.OBJECT_1068, ObjectType.OBJECT_1069,
                    ObjectType.OBJECT_1070, ObjectType.OBJECT_1071, ObjectType.OBJECT_1072, ObjectType.OBJECT_1073, ObjectType.OBJECT_1074, ObjectType.OBJECT_1075, ObjectType.OBJECT_1076, ObjectType.OBJECT_1077, ObjectType.OBJECT_1078, ObjectType.OBJECT_1079,
                    ObjectType.OBJECT_1080, ObjectType.OBJECT_1081, ObjectType.OBJECT_1082, ObjectType.OBJECT_1083, ObjectType.OBJECT_1084, ObjectType.OBJECT_1085, ObjectType.OBJECT_1086, ObjectType.OBJECT_1087, ObjectType.OBJECT_1088, ObjectType.OBJECT_1089,
                    ObjectType.OBJECT_1090, ObjectType.OBJECT_1091, ObjectType.OBJECT_1092, ObjectType.OBJECT_1093, ObjectType.OBJECT_1094, ObjectType.OBJECT_1095, ObjectType.OBJECT_1096, ObjectType.OBJECT_1097, ObjectType.OBJECT_1098, ObjectType.OBJECT_1099,
                    ObjectType.OBJECT_1100, ObjectType.OBJECT_1101, ObjectType.OBJECT_1102, ObjectType.OBJECT_1103, ObjectType.OBJECT_1104, ObjectType.OBJECT_1105, ObjectType.OBJECT_1106, ObjectType.OBJECT_1107, ObjectType.OBJECT_1108, ObjectType.OBJECT_1109,
                    ObjectType.OBJECT_1110, ObjectType.OBJECT_1111, ObjectType.OBJECT_1112, ObjectType.OBJECT_1113, ObjectType.OBJECT_1114, ObjectType.OBJECT_1115, ObjectType.OBJECT_1116, ObjectType.OBJECT_1117, ObjectType.OBJECT_1118, ObjectType.OBJECT_1119,
                    ObjectType.OBJECT_1120, ObjectType.OBJECT_1121, ObjectType.OBJECT_1122, ObjectType.OBJECT_1123, ObjectType.OBJECT_1124, ObjectType.OBJECT_1125, ObjectType.OBJECT_1126, ObjectType.OBJECT_1127, ObjectType.OBJECT_1128, ObjectType.OBJECT_1129,
                    ObjectType.OBJECT_1130, ObjectType.OBJECT_1131, ObjectType.OBJECT_1132, ObjectType.OBJECT_1133, ObjectType.OBJECT_1134, ObjectType.OBJECT_1135, ObjectType.OBJECT_1136, ObjectType.OBJECT_1137, ObjectType.OBJECT_1138, ObjectType.OBJECT_1139,
                    ObjectType.OBJECT_1140, ObjectType.OBJECT_1141, ObjectType.OBJECT_1142, ObjectType.OBJECT_1143, ObjectType.OBJECT_1144, ObjectType.OBJECT_1145, ObjectType.OBJECT_1146, ObjectType.OBJECT_1147};
        } catch (RuntimeException e) {
            // The tag p identifies this method in wrapped errors, as each method in the class uses
            // its own tag.
            throw ErrorWrap.wrapException(e, "gr.p(" + ')');
        }
    }

    /**
     * Script operation. It takes one int from the frame's stack, stores it scaled into
     * actor.index14, and flags the actor through ClientUtil.markFlagged. Only when the actor's
     * childIndex reads back as -1 and the component is not hidden does it also clear the cache
     * entry keyed by the actor's uid. The dummy byte is not read.
     */
    static final void executeCommand(SlotTable actor, EntryTable component, ScriptState frame, byte dummy) {
        try {
            // stackPointer is adjusted first and the slot at the scaled new position is read. The
            // value is then multiplied by 1589652147, the scaled form index14 is kept in. There is
            // no bounds check: an out-of-range pointer throws ArrayIndexOutOfBoundsException,
            // which the catch wraps.
            actor.index14 = frame.intStack[(frame.stackPointer -= -795909107) * 291343045] * 1589652147;
            // Flagging comes before the cache test, so the actor is marked even when no cache
            // entry is cleared.
            ClientUtil.markFlagged(actor, (byte)48);
            // Both tests must pass. Because && skips the second test when the first fails,
            // component is dereferenced only when childIndex reads back as -1, so a null component
            // throws only in that case.
            if (-1 == actor.childIndex * 2021860335 && !component.hidden) {
                // The uid is read back through its own multiplier before being passed, and the
                // trailing constant is passed through unchanged.
                StereoPanner.clearCacheEntry(actor.uid * -1524064409, -1524229428);
            }

        } catch (RuntimeException e) {
            // Any failure in the three steps above, including a bad stack index or a null actor,
            // arrives here and is rethrown through wrapException.
            throw ErrorWrap.wrapException(e, "gr.ft(" + ')');
        }
    }

    /**
     * Script operation. It reads a widget id from the stack, looks the widget up with
     * SceneObjectList.getWidgetById, and writes that widget's resultY, read back through its
     * multiplier, into the int stack. The dummy byte is not read.
     */
    static final void pushFieldValue(ScriptState frame, byte dummy) {
        try {
            // If getWidgetById returned null, reading actor.resultY on the next line would throw
            // NullPointerException, which the catch wraps.
            SlotTable actor = SceneObjectList.getWidgetById(frame.intStack[(frame.stackPointer -= -795909107) * 291343045], (short)1667);
            // This adjustment is the exact opposite of the one above, so afterwards stackPointer
            // holds the value it had on entry. The result is written at that starting value times
            // 291343045, minus 1.
            frame.intStack[(frame.stackPointer -= 795909107) * 291343045 - 1] = actor.resultY * 1008370985;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gr.rt(" + ')');
        }
    }

    /**
     * Script operation. It takes one int from the stack, splits it into two 14-bit fields, and
     * passes them to ObjectFilter.setPosition with the upper field first. The dummy argument is
     * not read.
     */
    static final void applyPackedCoords(ScriptState frame, int dummy) {
        try {
            // Example: packed = 81929, which is 5 * 16384 + 9, gives 5 from bits 14 to 27 and 9
            // from bits 0 to 13. Bits 28 to 31 are dropped by the mask. A negative packed value
            // still yields two values in 0..16383, because the mask is applied after the
            // arithmetic shift.
            int packed = frame.intStack[(frame.stackPointer -= -795909107) * 291343045];
            // two 14-bit values packed into one int
            ObjectFilter.setPosition(packed >> 14 & 16383, packed & 16383, -911873978);
        } catch (RuntimeException e) {
            // A failure inside setPosition surfaces here wrapped, with the tag for this method
            // rather than one for ObjectFilter.
            throw ErrorWrap.wrapException(e, "gr.agy(" + ')');
        }
    }

    /**
     * Stores both coordinates scaled, clears useAltMarker, and only then calls requestTask. The
     * request is therefore always made with the new coordinates stored and the viewport marked
     * invalid. The dummy argument is not read.
     */
    static final void setViewport(int x, int y, int dummy) {
        try {
            // targetX and targetY use different multipliers, so one field's stored value cannot be
            // copied into the other without reading it back through its own constant first.
            MapRenderer.targetX = x * 470390361;
            MapRenderer.targetY = y * 1708582947;
            MapRenderer.useAltMarker = false;
            // Only a constant is passed, so the new coordinates reach requestTask solely through
            // the MapRenderer static fields set just above.
            WorldMap2.requestTask(1331092080);
        } catch (RuntimeException e) {
            // If requestTask throws, the three fields above keep their new values, because nothing
            // restores them before the exception is wrapped.
            throw ErrorWrap.wrapException(e, "gr.jd(" + ')');
        }
    }

    /** The language the client runs in, sent in the login block; stored encoded. */
    public static int languageId;
    // Zeroed with each region rebuild and login reset (LoginFlow, PriorityLevel, ResourceLoader);
    // nothing in the tree reads it or sets another value.
    static long regionLoadTime;

    /**
     * Fifteen fixed instances with codes 0 to 14, each assigned once in the static initializer
     * below and each holding its code in the scaled form the constructor produces.
     */
    static final ClientState variant0;
    static final ClientState variant1;
    static final ClientState variant2;
    static final ClientState variant3;
    static final ClientState variant4;
    static final ClientState variant5;
    static final ClientState variant6;
    static final ClientState variant7;
    static final ClientState variant8;
    static final ClientState variant9;
    static final ClientState variant10;
    static final ClientState variant11;
    static final ClientState variant12;
    static final ClientState variant13;
    static final ClientState variant14;

    /**
     * Neither assigned nor read in this class. As a static reference it stays null until code
     * elsewhere sets it.
     */
    static TileRotateX clientSession;

    /**
     * Empties EntryRegistry: it clears the byId map and the table, resets the free list, and then
     * zeroes counter; the dummy argument is not read. Until the last step runs, counter still
     * holds its old value even though the structures are already empty.
     */
    public static void resetCaches(int dummy) {
        try {
            // If any of these calls throws, the later steps are skipped, leaving EntryRegistry
            // partly cleared when the wrapped exception propagates.
            EntryRegistry.byId.clear();
            EntryRegistry.table.clear((byte) -92);
            EntryRegistry.freeList.reset(-1430335552);
            // Assigned directly rather than through a multiplier, which gives the same result here
            // because a scaled zero is still zero.
            EntryRegistry.counter = 0;
        } catch (RuntimeException e) {
            throw ErrorWrap.wrapException(e, "gr.m(" + ')');
        }
    }

    static {
        // Built in code order 0 to 14. Because every field here is static final with no
        // initializer, the compiler requires this block to assign each of the fifteen exactly
        // once.
        variant0 = new ClientState(0);
        variant1 = new ClientState(1);
        variant2 = new ClientState(2);
        variant3 = new ClientState(3);
        variant4 = new ClientState(4);
        variant5 = new ClientState(5);
        variant6 = new ClientState(6);
        variant7 = new ClientState(7);
        variant8 = new ClientState(8);
        variant9 = new ClientState(9);
        variant10 = new ClientState(10);
        variant11 = new ClientState(11);
        variant12 = new ClientState(12);
        variant13 = new ClientState(13);
        variant14 = new ClientState(14);
    }

    /**
     * The version the loader's SOLID step stores with the file version (FileHelper.currentIndex,
     * Launcher2's getVersionAlt, stored * 839128659): ScriptOpTable.registerOps sends it beside
     * ModelLoader.getVersion, which reads the other one.
     */
    static int getRevision(int guard) {
        // The guard argument is not read. FileHelper.currentIndex is read and multiplied on every
        // call with no caching, so a change to it shows on the next call.
        return FileHelper.currentIndex * 1039179227;
    }
}
