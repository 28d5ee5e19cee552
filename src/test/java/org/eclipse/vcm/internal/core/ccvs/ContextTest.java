package org.eclipse.vcm.internal.core.ccvs;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.vcm.internal.core.adapter.IServerResource;
import org.eclipse.vcm.internal.core.ccvs.client.CVSServerException;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The remote jobs against a repository made with the cvs command: module "mod" holds a.txt,
 * b.txt and sub/c.txt, tagged v1 before a.txt got revision 1.2.
 */
public class ContextTest {
	/**
	 * A class rule, so the repository is made once and removed after the last test.
	 */
	@ClassRule
	public static TemporaryFolder temp = new TemporaryFolder();

	static CVSAdapter adapter;

	static Context head;

	static Context tagged;

	static IProgressMonitor monitor = new IProgressMonitor() {
		public void subTask(String name) {
		}
		public void worked(int work) {
		}
	};

	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	static void cvs(File dir, String... args) throws Exception {
		String[] command = new String[args.length + 1];
		command[0] = "cvs";
		System.arraycopy(args, 0, command, 1, args.length);
		// Any cvs step that exits with a nonzero code fails the setup at once.
		assertEquals(0, new ProcessBuilder(command).directory(dir).inheritIO().start().waitFor());
	}

	@BeforeClass
	public static void makeRepository() throws Exception {
		String root = temp.newFolder("repo").getAbsolutePath();
		File source = temp.newFolder("source");
		write(new File(source, "a.txt"), "a\n");
		write(new File(source, "b.txt"), "b\n");
		write(new File(source, "sub/c.txt"), "c\n");
		cvs(source, "-d", root, "init");
		cvs(source, "-d", root, "import", "-m", "m", "mod", "vendor", "start");
		// The tag is taken before the commit below, so at v1 a.txt still has its imported
		// revision.
		cvs(source, "-d", root, "rtag", "v1", "mod");
		// The working copy is checked out into "work", beside the repository and the import
		// source.
		cvs(temp.getRoot(), "-d", root, "checkout", "-d", "work", "mod");
		write(new File(temp.getRoot(), "work/a.txt"), "a\na\n");
		// Committing the two-line a.txt gives it revision 1.2 at HEAD.
		cvs(new File(temp.getRoot(), "work"), "commit", "-m", "two", "a.txt");
		adapter = new CVSAdapter(root);
		head = new Context(adapter, new Path("mod"), "HEAD");
		tagged = new Context(adapter, new Path("mod"), "v1");
	}

	static String describe(IServerResource resource) {
		// Gives "path type revision", where type 1 is a file and 2 a folder, e.g. "a.txt 1 1.2".
		return resource.getPath() + " " + resource.getType() + " " + resource.getStateId().getId();
	}

	@Test
	public void fetchMemberNamesListsFoldersThenFiles() throws Exception {
		// The subfolder comes ahead of the files, though "sub" sorts after both file names.
		assertEquals(Arrays.asList("sub", "a.txt", "b.txt"), Arrays.asList(head.fetchMemberNames(Path.EMPTY, monitor)));
		assertEquals(Arrays.asList("c.txt"), Arrays.asList(head.fetchMemberNames(new Path("sub"), monitor)));
	}

	@Test
	public void fetchMembersGivesRevisionsAtTheTag() throws Exception {
		IServerResource[] members = head.fetchMembers(Path.EMPTY, monitor);
		// A folder carries the folder revision 0.0 instead of a real one.
		assertEquals("sub 2 0.0", describe(members[0]));
		assertEquals("a.txt 1 1.2", describe(members[1]));
		assertEquals("b.txt 1 1.1.1.1", describe(members[2]));
		// At v1 a.txt still has its imported revision, not 1.2.
		assertEquals("a.txt 1 1.1.1.1", describe(tagged.fetchMembers(Path.EMPTY, monitor)[1]));
	}

	@Test
	public void fetchResourceAtTellsModulesFilesAndFolders() throws Exception {
		assertTrue(head.fetchResourceAt(Path.EMPTY, monitor) instanceof CVSModule);
		// A module that does not exist gives null rather than an exception.
		assertNull(new Context(adapter, new Path("nomod"), "HEAD").fetchResourceAt(Path.EMPTY, monitor));
		assertEquals("sub/c.txt 1 1.1.1.1", describe(head.fetchResourceAt(new Path("sub/c.txt"), monitor)));
		assertEquals("a.txt 1 1.1.1.1", describe(tagged.fetchResourceAt(new Path("a.txt"), monitor)));
		assertEquals("sub 2 " + CVSAdapter.FOLDER_REVISION, describe(head.fetchResourceAt(new Path("sub"), monitor)));
		// A missing file gives null, while a path inside a missing folder, below, makes the server
		// answer with an error.
		assertNull(head.fetchResourceAt(new Path("none.txt"), monitor));
		try {
			head.fetchResourceAt(new Path("none/x.txt"), monitor);
			fail();
		} catch (CVSServerException e) {
			// the server is stopped all the same
			assertEquals(0, ProcessHandle.current().children().count());
		}
	}

	@Test
	public void internalFetchModulesForTagKeepsTaggedModules() throws Exception {
		assertEquals(Arrays.asList("mod"), Arrays.asList(head.internalFetchModulesForTag("mod", "v1", monitor)));
		assertEquals(0, head.internalFetchModulesForTag("mod", "v2", monitor).length);
		// The root names a folder that holds no repository, so the server refuses the request.
		Context noRepository = new Context(new CVSAdapter(temp.getRoot() + "/none"), new Path("mod"), "HEAD");
		try {
			noRepository.internalFetchModulesForTag("mod", "v1", monitor);
			fail();
		} catch (CVSServerException e) {
			// Every client was disconnected, so no cvs child process is left.
			assertEquals(0, ProcessHandle.current().children().count());
		}
	}

	@Test(expected = CVSServerException.class)
	public void fetchMemberNamesOfAMissingFolderFails() throws Exception {
		head.fetchMemberNames(new Path("none"), monitor);
	}

	@Test
	public void revisionComparatorPutsNewerFirst() throws Exception {
		IServerResource newer = head.fetchResourceAt(new Path("a.txt"), monitor);
		IServerResource vendor = tagged.fetchResourceAt(new Path("a.txt"), monitor);
		RevisionComparator comparator = new RevisionComparator();
		// A hand-made edition with an older trunk revision than the 1.2 at HEAD.
		IServerResource older = new CVSResource(head, new Path("a.txt"), IResource.FILE, "1.1");
		// 1.2 against 1.1 on the trunk: the newer gives -1, so it sorts first.
		assertEquals(-1, comparator.compare(newer, older));
		assertEquals(1, comparator.compare(older, newer));
		assertEquals(0, comparator.compare(newer, newer));
		// on other branches the shorter branch number comes first
		assertEquals(-1, comparator.compare(newer, vendor));
		assertEquals(1, comparator.compare(vendor, newer));
	}
}
